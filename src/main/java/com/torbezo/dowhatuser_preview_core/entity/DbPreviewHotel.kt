/*
 * Caches hotel previews per language in a LitePal table and derives display values per row.
 * saveByLangCode replaces one language's rows, getCachedList reads them back, and tags come from
 * tag_list or else tag_list_db JSON.
 */
package com.torbezo.dowhatuser_preview_core.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import java.io.Serializable
import org.litepal.crud.DataSupport

data class DbPreviewHotel(
    val company_seq: Int = 0,
    val hotel_seq: Int = 0,
    val hotel_info: String? = "",
    val hotel_name: String? = "",
    val is_open: Int = 0,
    val open_date: String? = "",
    val mod_date: String? = "",
    val reg_date: String? = "",
    val file_path: String? = "",
    val file_name: String? = "",
    var langType: String? = "",
    var tag_list_db: String? = "",
    val popup_contents: String? = "",
    val popup_link: String? = ""
): DataSupport(), Serializable{

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var tag_list: List<PreviewTag> = emptyList()

    // Falls back to the JSON stored in tag_list_db when no tags were set
    fun getUiTagList(): List<PreviewTag>{
        return if (tag_list.isEmpty()){
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // PreviewTag objects, not maps.
            val type = object : TypeToken<List<PreviewTag>>(){}.type
            Gson().fromJson<Any?>(tag_list_db, type) as List<PreviewTag>
        }else tag_list
    }

    val validOpenWaitingMsg
        get() = if ((popup_contents?.length ?: 0) > 0){
            popup_contents ?: ""
        }else LanguageUtils.getLocalizedText(
            "myhotel_00_temp_01_main_11",
            "\uc624\ud508 \uc900\ube44\uc911\uc785\ub2c8\ub2e4.\n\uc870\uae08\ub9cc \uae30\ub2e4\ub824\uc8fc\uc138\uc694."
        )

    val isOpen
        get() = is_open == 1 && popup_contents != null && popup_contents.isEmpty()


    companion object{

        fun getCachedList(langType: String): List<DbPreviewHotel>{
            val l = DataSupport.where("langType = ?", langType)
                .find(DbPreviewHotel::class.java)

            return l ?: emptyList()
        }

        fun saveByLangCode(langType: String, list: List<DbPreviewHotel>){

            try {
                // Deleting this language's rows first keeps repeated saves from stacking old
                // entries.
                DataSupport.deleteAll(DbPreviewHotel::class.java, "langType = ?", langType)
                DataSupport.saveAll(list)
            }catch (e: Exception){
                ErrorLogger.logger
            }
        }
    }
}
