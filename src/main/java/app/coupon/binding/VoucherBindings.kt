/*
 * Holds two bindings. One is a single voucher page with its icon, name, date and QR image. The
 * other is the tabbed container, with pool and breakfast cards over a ViewPager2. Both look up
 * their views through need at construction. A missing id therefore fails when inflated, with its
 * resource name in the message.
 */
package app.coupon.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhatuser_coupon.R

/** Binding of R.layout.fragment_voucher: one voucher with its QR code. */
class FragmentVoucherBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * The four lookups run in order, and the first missing id is the one reported.
     */
    val imageViewIcon: ImageView = rootView.need(R.id.imageViewIcon)
    val textViewName: TextView = rootView.need(R.id.textViewName)
    val textViewDate: TextView = rootView.need(R.id.textViewDate)
    val imageViewQr: ImageView = rootView.need(R.id.imageViewQr)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentVoucherBinding(inflater.inflate(R.layout.fragment_voucher, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}

/** Binding of R.layout.fragment_coupon_qr: the pool and breakfast tabs over the voucher pages. */
class FragmentCouponQrBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * The close button, the two tab cards with their labels, and the pager are each found once and
     * kept.
     */
    val imageButtonClose: ImageButton = rootView.need(R.id.imageButtonClose)
    val cardViewPool: CardView = rootView.need(R.id.cardViewPool)
    val cardViewBreakfast: CardView = rootView.need(R.id.cardViewBreakfast)
    val textViewPool: TextView = rootView.need(R.id.textViewPool)
    val textViewBreakfast: TextView = rootView.need(R.id.textViewBreakfast)
    val viewPagerCoupon: ViewPager2 = rootView.need(R.id.viewPagerCoupon)

    companion object {
        // The container is inflated against its parent for layout params, then added only when
        // attachToParent is set and the parent is not null.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentCouponQrBinding(inflater.inflate(R.layout.fragment_coupon_qr, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
