/*
 * Sends a like or unlike for one promotion through the network controller, emitting Unit on
 * success and rethrowing the error otherwise.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import response.ResponseUnwrapper

suspend fun PromotionRepositoryImpl.processPromotionLike(promotionSeq: Int, isLike: Boolean, collector: FlowCollector<Unit>) {
	// The like state goes to the API as "1" for a like and "0" for an unlike.
	networkController.waitAndRun { ResponseUnwrapper.unwrap(api.likePromotion(promotionSeq, if (isLike) "1" else "0")) }.isSuccessSuspend {
		collector.emit(Unit)
	}.isErrorSuspend {
		throw it
	}
}
