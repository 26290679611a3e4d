/*
 * Fetches the user's coupons from the server for a given language and isUse value, and unwraps the
 * reply into an ApiResult.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import response.ResponseUnwrapper
import result.ApiResult
import coupon2.CouponApi
import mars.nomad.com.dowhatuser_common.api.UserCouponResponse

suspend fun CouponRepositoryImpl.couponListFromSvRequest(
    langCode: String,
    isUse: String
): ApiResult<UserCouponResponse> {
    val api = api.createApi(CouponApi::class.java)
    // Argument order differs from getCouponList, because the language comes before the auth code
    // here.
    return ResponseUnwrapper.unwrap(api.getUserCouponList(myInfo.companySeq, langCode, myInfo.authCode, isUse))
}
