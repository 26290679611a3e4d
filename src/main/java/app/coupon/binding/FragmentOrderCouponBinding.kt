/*
 * Wraps the order-coupon layout: a swipe root, a toolbar, a coupon list and an apply button. All
 * of it is looked up once when the binding is built.
 */
package app.coupon.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_coupon.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Views of fragment_order_coupon that DFragmentOrderCoupon binds: the coupon list with its close and apply buttons. */
class FragmentOrderCouponBinding(private val rootView: View) : ViewBinding {
    /**
     * Unlike the bindings built with need, these use findViewById directly, so a missing id does
     * not get need's message naming the resource.
     */
    val frameLayoutRoot: FrameLayoutSwipeDismiss = rootView.findViewById(R.id.frameLayoutRoot)
    val frameLayoutToolbar: FrameLayout = rootView.findViewById(R.id.frameLayoutToolbar)
    val linearLayoutTopBar: LinearLayout = rootView.findViewById(R.id.linearLayoutTopBar)
    val imageButtonClose: ImageButton = rootView.findViewById(R.id.imageButtonClose)
    val recyclerViewCoupon: RecyclerView = rootView.findViewById(R.id.recyclerViewCoupon)
    val textViewCouponApply: TextView = rootView.findViewById(R.id.textViewCouponApply)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The parent only provides layout params, and the row is attached only for attachToParent
         * with a non-null parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentOrderCouponBinding(inflater.inflate(R.layout.fragment_order_coupon, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
