/*
 * A response type, extending HttpResponse, that carries a nullable list of restaurant coupons and
 * prints it in toString.
 */
package mars.nomad.com.a7_restaurant_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCoupon

class GetRestaurantCouponListResponse: HttpResponse(){
    /**
     * Starts empty but is nullable, so readers must still handle null.
     */
    var restaurantCouponList: List<RestaurantCoupon>? = listOf<RestaurantCoupon>()

    override fun toString(): String {
        return "GetRestaurantCouponListResponse(restaurantCouponList=${restaurantCouponList})"
    }
}
