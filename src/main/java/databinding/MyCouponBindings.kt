/*
 * Holds the views of the coupon wallet screens. The wallet binding takes every view ready-made
 * from its caller. The detail and voucher-list bindings take only a root and resolve their
 * children in property initializers, in declaration order, so the first missing ID aborts
 * construction. The detail factory inflates detached, builds the binding, and only then attaches
 * the root on request.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.mars.dowhatuser_coupon.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_my_coupon (the coupon wallet's hotels); DFragmentMyCouponMain looks its views up itself. */
class FragmentMyCouponBinding(
    private val rootView: FrameLayoutSwipeDismiss,
    val frameLayoutSwipeDismiss: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val recyclerViewMyCoupon: RecyclerView,
    val textViewNoContents: LanguageTextView
) : ViewBinding {
    /**
     * The root is a parameter separate from frameLayoutSwipeDismiss; nothing here requires the two
     * to be the same view.
     */
    override fun getRoot(): View = rootView
}

/** Binding of R.layout.fragment_my_coupon_detail: one hotel's coupons in the wallet. */
class FragmentMyCouponDetailBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * Throws ClassCastException when the detail layout's root is not a FrameLayoutSwipeDismiss,
     * before any child lookup runs.
     */
    val swipeDismiss: FrameLayoutSwipeDismiss = rootView as FrameLayoutSwipeDismiss
    val imageButtonClose: ImageButton = rootView.need(R.id.imageButtonClose)
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)
    val textViewCount: TextView = rootView.need(R.id.textViewCount)
    val cardViewAddCoupon: CardView = rootView.need(R.id.cardViewAddCoupon)
    val textViewNoContents: TextView = rootView.need(R.id.textViewNoContents)
    val recyclerViewMyCoupon: RecyclerView = rootView.need(R.id.recyclerViewMyCoupon)

    /**
     * All lookups finish on the detached view before also adds it, so a failed lookup leaves the
     * parent untouched. With a null parent the add is skipped even when attachToParent is true.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMyCouponDetailBinding(inflater.inflate(R.layout.fragment_my_coupon_detail, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}

/**
 * This is the file-private copy of the required-view lookup, shared by the detail and voucher
 * bindings.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** Binding of R.layout.fragment_vocher_list: one kind's vouchers as pages. */
class FragmentVocherListBinding(private val rootView: View) : ViewBinding {
    // bind accepts any View without a cast; only the pager and the empty-state text must exist
    // beneath it.
    override fun getRoot(): View = rootView
    val viewPagerVoucher: androidx.viewpager2.widget.ViewPager2 = rootView.need(R.id.viewPagerVoucher)
    val textViewNoContents: TextView = rootView.need(R.id.textViewNoContents)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentVocherListBinding(view)
    }
}
