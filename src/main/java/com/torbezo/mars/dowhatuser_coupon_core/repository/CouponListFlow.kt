/*
 * Builds a cold flow that, when collected, requests the coupon list from the server and emits the
 * unwrapped response on success. An error result is rethrown into the collector.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_coupon_core.api.response.CouponListResponse
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import coupon2.CouponApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * def:
 * couponListFlow 业务逻辑
 **/
internal fun CouponRepositoryImpl.getCouponListFlow(): Flow<CouponListResponse> {
    return flow {
        // The request runs inside networkController.waitAndRun, and its result feeds the success
        // and error handlers chained below.
        networkController.waitAndRun {
            val api = api.createApi(CouponApi::class.java)
            // Passes the company sequence, the auth code and the current language name, then
            // unwraps the raw response.
            ResponseUnwrapper.unwrap(
                api.getCouponList(
                    myInfo.companySeq,
                    myInfo.authCode,
                    LanguageUtils.getLanguageDisplayName(null)
                )
            )
        }.isSuccessSuspend { response -> emit(response) }.isErrorSuspend { e -> throw e }
    }
}
