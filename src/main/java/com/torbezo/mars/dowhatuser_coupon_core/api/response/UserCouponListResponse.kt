/*
 * Response holding one list of MyCoupon entries, empty by default and replaceable; toString prints
 * that list.
 */
package com.torbezo.mars.dowhatuser_coupon_core.api.response

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.dowhatuser_coupon_core.entity.MyCoupon

class UserCouponListResponse : HttpResponse() {

    var companyList = mutableListOf<MyCoupon>()

    override fun toString(): String {
        return "UserCouponListResponse(companyList=$companyList)"
    }

}
