/*
 * Binds the tour screens: the category grid, the tab-and-pager page, a category's tour list, one
 * tour row and the detail page. The grid, row and detail bindings have inflate, which inflates
 * detached, attaches on request and resolves children through need. The item and sub-list bindings
 * only offer bind, for views inflated elsewhere. The row and detail bindings pass their root
 * twice, so two of their fields name the same view, and the detail binding looks up three more
 * views in its own initializers.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import mars.nomad.com.dowhatuser_tour.R

/** Binding of R.layout.fragment_tour_category: the category grid. */
class FragmentTourCategoryBinding(val rootView: FrameLayout, val recyclerViewTourCategory: RecyclerView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTourCategoryBinding {
            val view = inflater.inflate(R.layout.fragment_tour_category, parent, false)
            // Does nothing when parent is null, even with attachToParent true.
            if (attachToParent) parent?.addView(view)
            return FragmentTourCategoryBinding(view as FrameLayout, view.need(R.id.recyclerViewTourCategory))
        }
    }
}

/** Binding of R.layout.fragment_tour_item: the category tabs over their pages. */
class FragmentTourItemBinding(val rootView: LinearLayout, val tabLayout: TabLayout, val viewPagerTour: ViewPager2) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * bind only casts and looks up; it never inflates or attaches the view.
         */
        @JvmStatic
        fun bind(view: View) = FragmentTourItemBinding(view as LinearLayout, view.need(R.id.tabLayout), view.need(R.id.viewPagerTour))
    }
}

/** Binding of R.layout.fragment_tour_item_sub: the tours of one category. */
class FragmentTourItemSubBinding(val rootView: FrameLayout, val recyclerViewTourItem: RecyclerView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * A root that is not a FrameLayout throws ClassCastException here.
         */
        @JvmStatic
        fun bind(view: View) = FragmentTourItemSubBinding(view as FrameLayout, view.need(R.id.recyclerViewTourItem))
    }
}

/** Binding of R.layout.adapter_tour_item: one tour row. */
class AdapterTourItemBinding(
    val rootView: CardView,
    val cardViewRoot: CardView,
    val linearLayoutCell: LinearLayout,
    val imageViewTouristIcon: ImageView,
    val textViewTouristName: TextView,
    val textViewTouristDistance: TextView,
    val imageViewMyTrip: ImageView,
    val cardViewAd: CardView
) : ViewBinding {
    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterTourItemBinding {
            // The cast comes before addView, so a root that is not a CardView is never attached.
            val view = inflater.inflate(R.layout.adapter_tour_item, parent, false) as CardView
            if (attachToParent) parent?.addView(view)
            // view fills both rootView and cardViewRoot, so the two fields hold one CardView;
            // linearLayoutCell through cardViewAd must all be found inside it.
            return AdapterTourItemBinding(view, view, view.need(R.id.linearLayoutCell), view.need(R.id.imageViewTouristIcon),
                view.need(R.id.textViewTouristName), view.need(R.id.textViewTouristDistance), view.need(R.id.imageViewMyTrip), view.need(R.id.cardViewAd))
        }
    }
}

/** Binding of R.layout.fragment_tour_detail: images, title, address, favourite, map and the web content. */
class FragmentTourDetailBinding(
    val rootView: FrameLayout,
    val frameLayoutContainer: FrameLayout,
    val appBar: AppBarLayout,
    val toolBar: Toolbar,
    val viewPagerTour: ViewPager2,
    val linearLayoutDotContainer: LinearLayout,
    val textViewTitle: TextView,
    val textViewAddress: TextView,
    val linearLayoutFavorite: LinearLayout,
    val linearLayoutFavoriteBk: LinearLayout,
    val imageViewMap: ImageView,
    val webViewInFrame: WebView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /** The concierge app-bar listener's names: the bar, its toolbar, and the share, heart and collapsed-title views in it. */
    val appBarLayout get() = appBar
    /**
     * Both aliases are getters that read the constructor fields on each call, so they always
     * return the same objects as appBar and toolBar.
     */
    val toolbar get() = toolBar
    /**
     * These initializers run during construction, after rootView is set, so a layout missing
     * shareButton, heartButton or collapsedTitle makes the constructor itself throw, checked in
     * that order.
     */
    val shareButton: ImageView = rootView.need(R.id.shareButton)
    val heartButton: ImageView = rootView.need(R.id.heartButton)
    val collapsedTitle: TextView = rootView.need(R.id.collapsedTitle)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTourDetailBinding {
            val view = inflater.inflate(R.layout.fragment_tour_detail, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(view)
            // Here too view is both rootView and frameLayoutContainer; these eleven lookups run
            // left to right before the constructor's own three.
            return FragmentTourDetailBinding(view, view, view.need(R.id.appBar), view.need(R.id.toolBar), view.need(R.id.viewPagerTour),
                view.need(R.id.linearLayoutDotContainer), view.need(R.id.textViewTitle), view.need(R.id.textViewAddress),
                view.need(R.id.linearLayoutFavorite), view.need(R.id.linearLayoutFavoriteBk), view.need(R.id.imageViewMap), view.need(R.id.webViewInFrame))
        }
    }
}

/**
 * findViewById scans the view and all its descendants, so views nested deep inside the app bar or
 * pager area are still found from the root.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
