/*
 * Holds a user summary with coupon and trip counts and custom types. Every field is nullable, but
 * the counts start at zero and the list starts empty.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.datamodel.UserInfoSimple
import mars.nomad.com.dowhatuser_common.entity.CustomType

class UserInfoSimpleResponse : HttpResponse() {
    var userInfo: UserInfoSimple? = null
    var myCouponCnt: Int? = 0
    var myTripCnt: Int? = 0
    var customTypeList: List<CustomType>? = listOf()

    /**
     * customTypeList is not printed here.
     */
    override fun toString(): String {
        return "UserInfoSimpleResponse(myCouponCnt=$myCouponCnt, myTripCnt=$myTripCnt, userInfo=$userInfo)"
    }
}
