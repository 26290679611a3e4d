/*
 * Holds one preview benefit that is cached per language through LitePal and can be passed around
 * as Serializable. Tags arrive as a list under the JSON key tag_list, while tag_list_db keeps them
 * as a string. Both the entry check and the link that gets opened depend on is_external_app.
 */
package com.torbezo.dowhatuser_preview_core.entity

import androidx.room.Ignore
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import mars.nomad.com.dowhatuser_common.info.UserSession
import logging.ErrorLogger
import org.litepal.crud.DataSupport
import java.io.Serializable

data class DbPreviewBenefit(
    val benefit_seq: Int,
    val reg_date: String? = "",
    val mod_date: String? = "",
    val title: String? = "",
    val link: String? = "",
    val status: Int,
    val is_expose: Int,
    val expose_start: String? = "",
    val expose_end: String? = "",
    val is_period: Int,
    val file_path: String? = "",
    val file_name: String? = "",
    val is_external_app: Int = 0,
    var langType: String? = "",
    var tag_list_db: String? = ""

) : DataSupport(), Serializable {

    @Ignore
    @SerializedName("tag_list")
    var tag_list: List<PreviewTag> = listOf()

    fun checkCanAttendEvent():Boolean {
        var result = false
        try {
            // External-app events need a logged-in user, and other events only need a non-empty
            // link.
            if(is_external_app == 1) {
                result = UserSession.isLoginUser(UserSession())
            } else {
                result = link.isNullOrEmpty().not()
            }
        } catch (e:Exception) {
            // any failure means the event cannot be attended
        }
        return result
    }

    fun getValidLink() : String {

        // For example, link "L" with benefit_seq 7 and user id U becomes
        // "L?userId=U&benefit_seq=7".
        return if(is_external_app == 1) {
            // 계정 아이디와 프로모션 고유 번호를 추가로 전달 해야 함
            "$link?userId=${UserSession().getUserId()}&benefit_seq=$benefit_seq"
        } else {
            "$link"
        }
    }

    /**
     * 로컬에서 보여줄 tagList
     */
    fun getUiTagList() : List<PreviewTag> {
        return tag_list.ifEmpty {
            Gson().fromJson<Any>(tag_list_db, object : TypeToken<List<PreviewTag>>() {}.type) as List<PreviewTag>
        }
    }

    companion object {
        fun getCachedList(langType:String) : List<DbPreviewBenefit> {
            // A null query result becomes an empty list.
            return where("langType = ?", langType).find(DbPreviewBenefit::class.java) ?: emptyList()
        }

        fun saveByLangCode(langType:String, list:List<DbPreviewBenefit>) {
            try {
                // Deleting first replaces only this language's rows and leaves other languages
                // untouched; a failure is only logged.
                deleteAll(DbPreviewBenefit::class.java, "langType = ?", langType)
                saveAll(list)
            } catch (e:Exception) {
                ErrorLogger.logger.sendError(e)
            }
        }
    }
}
