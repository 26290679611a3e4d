/*
 * Response holding two coupon lists that start empty and can be appended to or replaced; toString
 * prints both lists.
 */
package com.torbezo.mars.dowhatuser_coupon_core.api.response

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_common.db.Coupon

class CouponListResponse : HttpResponse() {

    var couponList = mutableListOf<Coupon>()
    var roomCouponList = mutableListOf<Coupon>()

    override fun toString(): String {
        return "CouponListResponse(couponList=$couponList, roomCouponList=$roomCouponList)"
    }


}
