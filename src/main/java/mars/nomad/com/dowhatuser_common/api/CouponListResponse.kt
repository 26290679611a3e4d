/*
 * Carries a coupon reply as two separate coupon lists, a general one and a room one, each starting
 * as an empty list until assigned.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.db.Coupon

class CouponListResponse : HttpResponse() {
    var couponList : List<Coupon> = ArrayList()
    var roomCouponList : List<Coupon> = ArrayList()

    override fun toString() = "CouponListResponse(couponList=${couponList},roomCouponList=${roomCouponList})"
}
