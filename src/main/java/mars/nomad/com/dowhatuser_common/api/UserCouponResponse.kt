/*
 * Carries only a room coupon list that starts empty; toString also adds the inherited code field.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.db.Coupon

class UserCouponResponse : HttpResponse() {
    var roomCouponList : List<Coupon> = ArrayList()
    override fun toString() = "UserCouponResponse(roomCouponList=${roomCouponList},code=$code)"
}
