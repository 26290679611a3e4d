/*
 * Wraps the promotion screen's FrameLayout root and resolves fifteen children during construction
 * through the file's need helper. So the binding either has every view or is never created. The
 * search and heart-list controls appear twice, once in the main content and once in a top row, as
 * separate fields with separate ids. inflate inflates unattached, wraps the root and then, when a
 * is true, adds it to p.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.dowhatuser_promotion.R
import mars.nomad.com.dowhatuser_common.view.LayoutBottomBarMain

/** Binding of R.layout.fragment_promotion: banners, the popular row, the groups, the search and heart buttons and the bottom bar. */
class FragmentPromotionBinding(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * Each initialiser throws through need if its id is absent, which aborts construction; the
     * properties are set in the order declared.
     */
    val frameLayoutMainWrapper: FrameLayout = rootView.need(R.id.frameLayoutMainWrapper)
    val bottomSheetMain: NestedScrollView = rootView.need(R.id.bottomSheetMain)
    val linearLayoutRoot: LinearLayout = rootView.need(R.id.linearLayoutRoot)
    val viewPagerMainContents: ViewPager2 = rootView.need(R.id.viewPagerMainContents)
    val linearLayoutMainContentsDot: LinearLayout = rootView.need(R.id.linearLayoutMainContentsDot)
    val frameLayoutSearch: FrameLayout = rootView.need(R.id.frameLayoutSearch)
    val imageViewHeartList: ImageView = rootView.need(R.id.imageViewHeartList)
    val recyclerViewPromotionMainTop: RecyclerView = rootView.need(R.id.recyclerViewPromotionMainTop)
    val recyclerViewPromotionMainList: RecyclerView = rootView.need(R.id.recyclerViewPromotionMainList)
    val linearLayoutTopSearch: LinearLayout = rootView.need(R.id.linearLayoutTopSearch)
    val frameLayoutSearchTop: FrameLayout = rootView.need(R.id.frameLayoutSearchTop)
    val imageViewHeartListTop: ImageView = rootView.need(R.id.imageViewHeartListTop)
    val frameLayoutHotelServicePopup: FrameLayout = rootView.need(R.id.frameLayoutHotelServicePopup)
    val imageViewPopupClose: ImageView = rootView.need(R.id.imageViewPopupClose)
    val layoutBottomBar: LayoutBottomBarMain = rootView.need(R.id.layoutBottomBar)

    companion object {
        @JvmStatic
        fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean) =
            FragmentPromotionBinding(i.inflate(R.layout.fragment_promotion, p, false) as FrameLayout)
                .also { if (a) p?.addView(it.root) }
    }
}

/**
 * File-private copy of the lookup-or-throw helper; the exception message carries the name returned
 * by resources.getResourceName(id).
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
