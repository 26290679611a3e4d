/*
 * Gives a ViewPager2 one page per restaurant category, each built as a FragmentRestaurantItemSub
 * for the category at the same position in the list passed to the constructor.
 */
package mars.nomad.com.dowhatuser_restaurant.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantItemSub

class RestaurantCategoryPagerAdapter(fm : FragmentManager, lifecycle : Lifecycle, categoryList : List<RestaurantCategory2020>) : FragmentStateAdapter(fm, lifecycle)
{
    val categories = categoryList

    override fun getItemCount() = categories.size

    override fun createFragment(position: Int) : Fragment
    {
        // The position always falls between zero and the list size minus one, so each index maps
        // to exactly one category.
        return FragmentRestaurantItemSub.getInstance(categories.get(position))
    }


}
