/*
 * Tags each fetched benefit with the language, serializes its tags, saves the list under that
 * language and then emits it.
 */
package com.torbezo.dowhatuser_preview_core.repository

import com.google.gson.Gson
import com.torbezo.dowhatuser_preview_core.api.PreviewHotelBenefitListResponse
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<DbPreviewBenefit>>.emitBenefitList(response: PreviewHotelBenefitListResponse, langCode: String){
    val benefitList = response.benefitList.onEach { benefit ->
        benefit.langType = langCode
        benefit.tag_list = benefit.tag_list
        // tag_list_db receives the Gson JSON text of tag_list.
        benefit.tag_list_db = Gson().toJson(benefit.tag_list)
    }
    // The save comes before emit, so collectors get data already written under langCode.
    DbPreviewBenefit.saveByLangCode(langCode, benefitList)
    emit(benefitList)
}
