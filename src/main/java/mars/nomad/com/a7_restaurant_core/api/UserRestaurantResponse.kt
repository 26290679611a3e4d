/*
 * A response type, extending HttpResponse, that carries one restaurant plus lists of categories,
 * restaurants and menus, and prints all four in toString.
 */
package mars.nomad.com.a7_restaurant_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a7_restaurant_core.entity.Restaurant2020
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020

class UserRestaurantResponse: HttpResponse(){
    /**
     * This is the only nullable field; the three lists start empty instead.
     */
    var restaurantData:Restaurant2020? = null
    var restaurantCategoryList: List<RestaurantCategory2020> = arrayListOf<RestaurantCategory2020>()
    var restaurantList: List<Restaurant2020> = arrayListOf<Restaurant2020>()
    var menuList: List<RestaurantMenu2020> = arrayListOf<RestaurantMenu2020>()

    override fun toString(): String {
        // Prints the fields in a different order from their declaration, with restaurantData last.
        return "UserRestaurantResponse(restaurantCategoryList=${restaurantCategoryList},restaurantList=${restaurantList},menuList=${menuList},restaurantData=${restaurantData})"
    }
}
