/*
 * Fetches coupons filtered by isUse for the current display language, passes the response to
 * storeUserCoupons through a collector wrapping result, and rethrows any error.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.Coupon

suspend inline fun CouponRepositoryImpl.couponListFromSvFlow(
    isUse: String, crossinline result: suspend (List<Coupon>) -> Unit
) {
    // Computed once so that the request and storeUserCoupons use the same language.
    val langPackLanguageTitle = LanguageUtils.getLanguageDisplayName(null)
    networkController.waitAndRun {
        couponListFromSvRequest(langPackLanguageTitle, isUse)
    }.isSuccessSuspend {
        // Each list that storeUserCoupons emits goes straight to result, so result may run more
        // than once.
        FlowCollector<List<Coupon>> { list -> result(list) }.storeUserCoupons(langPackLanguageTitle, it)
    }.isErrorSuspend {
        throw it
    }
}
