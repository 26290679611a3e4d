/*
 * Wraps an already inflated child page and finds its list and empty-state views through need.
 */
package app.coupon.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_coupon.R

/** Binding of R.layout.fragment_coupon_type2_child (one page of the two-tab coupon list): the views FragmentCouponType2Child reads. */
class CouponType2ChildBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    val recyclerViewCoupon: RecyclerView = rootView.need(R.id.recyclerViewCoupon)
    val linearLayoutNoContents: LinearLayout = rootView.need(R.id.linearLayoutNoContents)
    val textViewNoContents: TextView = rootView.need(R.id.textViewNoContents)

    companion object {
        // Offers only bind, with no inflate. The three lookups run here and throw through need if
        // a view is missing.
        @JvmStatic
        fun bind(view: View) = CouponType2ChildBinding(view)
    }
}
