package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import mars.nomad.com.dowhatuser_restaurant.R

/** Binding of R.layout.fragment_restaurant_category: the category grid. */
class FragmentRestaurantCategoryBinding(val rootView: FrameLayout, val recyclerviewRestaurant: RecyclerView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRestaurantCategoryBinding {
            val view = inflater.inflate(R.layout.fragment_restaurant_category, parent, attachToParent)
            return FragmentRestaurantCategoryBinding(view as FrameLayout, view.need(R.id.recyclerviewRestaurant))
        }
    }
}

/** Binding of R.layout.fragment_restaurant_item: the category tabs over their pages. */
class FragmentRestaurantItemBinding(val rootView: LinearLayout, val tabLayout: TabLayout, val viewPagerRestaurant: ViewPager2) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRestaurantItemBinding {
            val view = inflater.inflate(R.layout.fragment_restaurant_item, parent, attachToParent)
            return FragmentRestaurantItemBinding(view as LinearLayout, view.need(R.id.tabLayout), view.need(R.id.viewPagerRestaurant))
        }
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
