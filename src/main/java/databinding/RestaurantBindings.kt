/*
 * Wraps five restaurant layouts in ViewBinding classes that hold their root and the child views
 * the screens use. Each inflate inflates the layout against the parent without attaching it, adds
 * the view only when asked, casts the root to the layout's expected class and resolves every child
 * through need. A layout that lacks an ID fails at once with that ID's resource name. The info
 * binding has only bind and takes a view that was inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import mars.nomad.com.dowhatuser_restaurant.R

/** Binding of R.layout.fragment_restaurant_category: the category grid. */
class FragmentRestaurantCategoryBinding(val rootView: FrameLayout, val recyclerviewRestaurant: RecyclerView) : ViewBinding {
    /**
     * The narrower return type lets callers use the FrameLayout without a cast while still meeting
     * ViewBinding's contract.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Exposes inflate to Java as a static method on the class rather than through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRestaurantCategoryBinding {
            // Passing parent lets the inflater build the root's layout params from it, while false
            // keeps the view detached; with a null parent those root params are dropped.
            val view = inflater.inflate(R.layout.fragment_restaurant_category, parent, false)
            // Attaching is done by hand here; a null parent with attachToParent true adds nothing
            // and the binding is still returned.
            if (attachToParent) parent?.addView(view)
            // The cast throws ClassCastException if the layout's root is not a FrameLayout; the
            // type need looks for comes from the constructor parameter, here RecyclerView.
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
            val view = inflater.inflate(R.layout.fragment_restaurant_item, parent, false)
            if (attachToParent) parent?.addView(view)
            // Arguments are evaluated left to right, so if both IDs are missing the error names
            // tabLayout first.
            return FragmentRestaurantItemBinding(view as LinearLayout, view.need(R.id.tabLayout), view.need(R.id.viewPagerRestaurant))
        }
    }
}

/** Binding of R.layout.dialog_restaurant_coupon_list: the coupon sheet. */
class DialogRestaurantCouponListBinding(
    val rootView: LinearLayout,
    val frameLayoutExit: FrameLayout,
    val recyclerViewList: RecyclerView,
    val cardViewDownloadAll: CardView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogRestaurantCouponListBinding {
            // Casting straight after inflating means a root of another class fails before anything
            // is added to parent.
            val v = inflater.inflate(R.layout.dialog_restaurant_coupon_list, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(v)
            return DialogRestaurantCouponListBinding(v, v.need(R.id.frameLayoutExit), v.need(R.id.recyclerViewList), v.need(R.id.cardViewDownloadAll))
        }
    }
}

/** Binding of R.layout.fragment_menu_list: the full menu of a restaurant. */
class FragmentMenuListBinding(
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val frameLayoutTopBar: FrameLayout,
    val imageViewClose: ImageView,
    val textViewTitle: TextView,
    val recyclerViewMenu: RecyclerView
) : ViewBinding {
    /**
     * There is no separate rootView: the root is the swipe-dismiss frame itself, returned through
     * frameLayoutRoot.
     */
    override fun getRoot(): FrameLayoutSwipeDismiss = frameLayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMenuListBinding {
            val v = inflater.inflate(R.layout.fragment_menu_list, parent, false) as FrameLayoutSwipeDismiss
            if (attachToParent) parent?.addView(v)
            return FragmentMenuListBinding(v, v.need(R.id.frameLayoutTopBar), v.need(R.id.imageViewClose), v.need(R.id.textViewTitle), v.need(R.id.recyclerViewMenu))
        }
    }
}

/** Binding of R.layout.fragment_restaurant_info: the restaurant's details. */
class FragmentRestaurantInfoBinding(
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val frameLayoutTopBar: FrameLayout,
    val imageViewClose: ImageView,
    val textViewResType: TextView,
    val textViewResOperationHour: TextView,
    val textViewResClosedDate: TextView,
    val textViewResPrice: TextView,
    val textViewResNumber: TextView,
    val textViewResAddInfo: TextView,
    val textViewResIncludeInfo: TextView,
    val textViewResWarningInfo: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = frameLayoutRoot

    companion object {
        /**
         * Only bind is offered: the caller inflates and attaches the view, and bind just casts it
         * and finds the top bar, the close image and the eight text views.
         */
        @JvmStatic
        fun bind(v: View) = FragmentRestaurantInfoBinding(v as FrameLayoutSwipeDismiss, v.need(R.id.frameLayoutTopBar), v.need(R.id.imageViewClose),
            v.need(R.id.textViewResType), v.need(R.id.textViewResOperationHour), v.need(R.id.textViewResClosedDate), v.need(R.id.textViewResPrice),
            v.need(R.id.textViewResNumber), v.need(R.id.textViewResAddInfo), v.need(R.id.textViewResIncludeInfo), v.need(R.id.textViewResWarningInfo))
    }
}

/**
 * Private to this file, so each binding file carries its own copy. findViewById searches the view
 * and all its descendants; a miss throws with the name from getResourceName, such as
 * <package>:id/recyclerviewRestaurant.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
