/*
 * Resolves the purchase dialog's twenty-seven child views once, in declaration order, when the
 * binding is constructed. bind contributes only the cast of the root to FrameLayoutSwipeDismiss,
 * and inflate only creates the view with no parent and calls bind. Nothing is attached anywhere
 * here, so the code holding the binding decides where root goes.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.torbezo.mars.dowhatuser_concierge.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.dialog_purchase: a concierge item to buy, its options, count, price and the button that puts it in the cart. */
class DialogPurchaseBinding(val rootView: FrameLayoutSwipeDismiss) : ViewBinding {
    /**
     * It returns rootView itself; it is an alias, not a separate lookup, so both names reach the
     * same swipe-dismiss frame.
     */
    val frameLayoutSwipeDismiss: FrameLayoutSwipeDismiss get() = rootView
    val imageViewBg: ImageView = rootView.findViewById(R.id.imageViewBg)
    val frameLayoutContainer: FrameLayout = rootView.findViewById(R.id.frameLayoutContainer)
    val appBar: AppBarLayout = rootView.findViewById(R.id.appBar)
    /**
     * collapsingToolbar1 here, and toolBar below, are typed FrameLayout, so only FrameLayout
     * members are reachable through them.
     */
    val collapsingToolbar1: FrameLayout = rootView.findViewById(R.id.collapsingToolbar1)
    val frameLayoutTop: FrameLayout = rootView.findViewById(R.id.frameLayoutTop)
    val imageViewPicture: ImageView = rootView.findViewById(R.id.imageViewPicture)
    val toolBar: FrameLayout = rootView.findViewById(R.id.toolBar)
    val viewTitleBar: View = rootView.findViewById(R.id.viewTitleBar)
    val imageViewBack: ImageView = rootView.findViewById(R.id.imageViewBack)
    val textViewBarTitle: TextView = rootView.findViewById(R.id.textViewBarTitle)
    val imageViewHome: ImageView = rootView.findViewById(R.id.imageViewHome)
    val imageViewClose: ImageView = rootView.findViewById(R.id.imageViewClose)
    val textViewTitle: TextView = rootView.findViewById(R.id.textViewTitle)
    val textViewPrice: TextView = rootView.findViewById(R.id.textViewPrice)
    val textViewContents: TextView = rootView.findViewById(R.id.textViewContents)
    val viewDivider: View = rootView.findViewById(R.id.viewDivider)
    val recyclerViewOptionList: RecyclerView = rootView.findViewById(R.id.recyclerViewOptionList)
    /**
     * From here down, the fields cover the cart row: the minus and plus frames and icons, the
     * count, the total, the option area and the add-to-cart label.
     */
    val linearLayoutAddToCart: LinearLayout = rootView.findViewById(R.id.linearLayoutAddToCart)
    val frameLayoutCart: FrameLayout = rootView.findViewById(R.id.frameLayoutCart)
    val frameLayoutMinus: FrameLayout = rootView.findViewById(R.id.frameLayoutMinus)
    val ImageViewMinus: ImageView = rootView.findViewById(R.id.ImageViewMinus)
    val textViewCount: TextView = rootView.findViewById(R.id.textViewCount)
    val frameLayoutPlus: FrameLayout = rootView.findViewById(R.id.frameLayoutPlus)
    val ImageViewPlus: ImageView = rootView.findViewById(R.id.ImageViewPlus)
    val textViewTotalPrice: TextView = rootView.findViewById(R.id.textViewTotalPrice)
    val frameLayoutCartOption: FrameLayout = rootView.findViewById(R.id.frameLayoutCartOption)
    val textViewAddToCart: TextView = rootView.findViewById(R.id.textViewAddToCart)

    override fun getRoot(): FrameLayoutSwipeDismiss = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogPurchaseBinding = bind(inflater.inflate(R.layout.dialog_purchase, null, false))

        @JvmStatic
        fun bind(view: View): DialogPurchaseBinding = DialogPurchaseBinding(view as FrameLayoutSwipeDismiss)
    }
}
