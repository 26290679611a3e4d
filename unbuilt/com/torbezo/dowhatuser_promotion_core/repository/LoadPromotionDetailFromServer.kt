/*
 * Loads one promotion's detail in the resolved language through the network controller, then
 * passes the collector to emitPromotionDetail on success or calls throwPromotionDetailError on
 * failure.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionDetailResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

suspend fun PromotionRepositoryImpl.loadPromotionDetailFromServer(promotionSeq: Int, collector: FlowCollector<PromotionDetailResponse>) {
	// The language is resolved once, before the request is handed to the network controller
	val language = LanguageUtils.getLanguageDisplayName(null)
	networkController.waitAndRun { requestPromotionDetail(promotionSeq, language) }.isSuccessSuspend {
		// Nothing is emitted here directly, because emitPromotionDetail receives the collector and
		// does the emitting.
		emitPromotionDetail(collector)
	}.isErrorSuspend {
		// The error value from the failed request is not handed to this call.
		throwPromotionDetailError()
	}
}
