package mars.nomad.com.dowhatuser_restaurant.fragment

import android.os.Bundle
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import mars.nomad.com.l2_baseview.BaseFragment

/** One page of the restaurant pager (RestaurantCategoryPagerAdapter): the restaurants of one category. */
class FragmentRestaurantItemSub : BaseFragment() {

    companion object {
        fun getInstance(category: RestaurantCategory2020) = FragmentRestaurantItemSub().apply {
            arguments = Bundle().apply { putSerializable("category", category) }
        }
    }
}
