/*
 * Fetches one page of a promotion group's detail in the current language and emits the whole
 * response to a flow collector. The unwrapped API call runs inside networkController.waitAndRun.
 * On success the group data is tagged with the language and its item list serialized before
 * emission, and errors are rethrown.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.google.gson.Gson
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionGroupDetailResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import response.ResponseUnwrapper

class GroupDetailFromServerFlow(
    private val repository: PromotionRepositoryImpl,
    private val groupSeq: Int,
    private val page: Int
) {
    suspend operator fun invoke(collector: FlowCollector<PromotionGroupDetailResponse>) {
        val lang = LanguageUtils.getLanguageDisplayName(null)

        val response = repository.networkController.waitAndRun {
            ResponseUnwrapper.unwrap(
                repository.api.getGroupDetail(groupSeq, page,lang)
            )
        }

        response.isSuccessSuspend {
            val body = it
            // A success without groupData is treated as a failure and thrown instead of emitted.
            val detail = body.groupData ?: throw Exception("Failed to get group detail list.")
            detail.langType = lang
            // 아이템 목록을 JSON 문자열로 저장
            detail.promotion_list_db = Gson()
                .toJson(detail.itemList)
            collector.emit(body)
        }.isErrorSuspend {
            throw it
        }
    }
}
