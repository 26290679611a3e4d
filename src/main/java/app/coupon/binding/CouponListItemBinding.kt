/*
 * Wraps one coupon row's layout and finds its eleven views at construction through need. A missing
 * id therefore fails as soon as a row is inflated, with the id's resource name in the message. The
 * root is kept as a plain View.
 */
package app.coupon.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_coupon.R

/** Binding of R.layout.adapter_coupon_list_item (one coupon row): the views AdapterCouponList reads. */
class CouponListItemBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * The lookups run in declaration order, so the first missing id is the one reported.
     */
    val cardViewRoot: CardView = rootView.need(R.id.cardViewRoot)
    val imageViewCoupon: ImageView = rootView.need(R.id.imageViewCoupon)
    val imageViewShadow: ImageView = rootView.need(R.id.imageViewShadow)
    val imageViewSelection: ImageView = rootView.need(R.id.imageViewSelection)
    val textViewTitle: TextView = rootView.need(R.id.textViewTitle)
    val textViewPrice: TextView = rootView.need(R.id.textViewPrice)
    val textViewType: TextView = rootView.need(R.id.textViewType)
    val textViewWeekend: TextView = rootView.need(R.id.textViewWeekend)
    val textViewAvailDate: TextView = rootView.need(R.id.textViewAvailDate)
    val frameLayoutIsUse: FrameLayout = rootView.need(R.id.frameLayoutIsUse)
    val textViewUsedDate: TextView = rootView.need(R.id.textViewUsedDate)

    companion object {
        // Works like CouponBinding.inflate: the parent supplies layout params, and addView runs
        // only when attachToParent is set and the parent is not null.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CouponListItemBinding(inflater.inflate(R.layout.adapter_coupon_list_item, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
