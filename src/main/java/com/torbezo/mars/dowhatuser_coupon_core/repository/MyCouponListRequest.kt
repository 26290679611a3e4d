/*
 * Requests the company coupon list with no language or filter argument and returns the unwrapped
 * ApiResult, so the caller handles success and error.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import response.ResponseUnwrapper
import coupon2.CouponApi
import com.torbezo.mars.dowhatuser_coupon_core.api.response.UserCouponListResponse
import result.ApiResult

suspend inline fun CouponRepositoryImpl.myCouponListRequest(): ApiResult<UserCouponListResponse> {
    val service = api.createPlainApi(CouponApi::class.java)
    return ResponseUnwrapper.unwrap(service.getCompanyCouponList())
}
