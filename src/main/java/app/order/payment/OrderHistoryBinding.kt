/*
 * Wraps one row of the order history so an adapter can fill the order's date and title and its
 * progress cards. It also covers the refusal and cancel reasons, the item list, the coupon and
 * total, and the cancel and review buttons. Every view is looked up once when the binding is
 * constructed, so an adapter can reuse one binding per row without searching again. inflate
 * creates a detached row, adds it to the parent only when asked, and passes it to bind, which
 * casts the root to LinearLayout.
 */
package app.order.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Binding of R.layout.adapter_order_history: one row of the order history: when and where, the progress, the items, the total and the buttons. */
class OrderHistoryBinding(val rootView: LinearLayout) : ViewBinding {
    /**
     * These lookups run in declaration order inside the constructor, so every property is set
     * before inflate or bind returns.
     */
    val textViewDate: TextView = rootView.findViewById(R.id.textViewDate)
    val textViewTitle: TextView = rootView.findViewById(R.id.textViewTitle)
    val linearLayoutProgress: LinearLayout = rootView.findViewById(R.id.linearLayoutProgress)
    val cardViewWait: CardView = rootView.findViewById(R.id.cardViewWait)
    val cardViewProgessCheck: CardView = rootView.findViewById(R.id.cardViewProgessCheck)
    val cardViewProgessFinish: CardView = rootView.findViewById(R.id.cardViewProgessFinish)
    val linearLayoutRefuse: CardView = rootView.findViewById(R.id.linearLayoutRefuse)
    val textViewRefuse: TextView = rootView.findViewById(R.id.textViewRefuse)
    val linearLayoutRobot: LinearLayout = rootView.findViewById(R.id.linearLayoutRobot)
    val linearLayoutLocation: LinearLayout = rootView.findViewById(R.id.linearLayoutLocation)
    val linearLayoutWaitCount: LinearLayout = rootView.findViewById(R.id.linearLayoutWaitCount)
    val textViewWaitCount: TextView = rootView.findViewById(R.id.textViewWaitCount)
    /**
     * A RecyclerView shows nothing until a layout manager and an adapter are set on it, so whoever
     * binds the row has to supply both for the nested item list.
     */
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val linearLayoutCoupon: LinearLayout = rootView.findViewById(R.id.linearLayoutCoupon)
    val textViewCouponPrice: TextView = rootView.findViewById(R.id.textViewCouponPrice)
    val textViewTotalPrice: TextView = rootView.findViewById(R.id.textViewTotalPrice)
    val underLineTotal: View = rootView.findViewById(R.id.underLineTotal)
    val linearLayoutMemo: LinearLayout = rootView.findViewById(R.id.linearLayoutMemo)
    val textViewMemo: TextView = rootView.findViewById(R.id.textViewMemo)
    val linearLayoutCancelReason: LinearLayout = rootView.findViewById(R.id.linearLayoutCancelReason)
    val textViewCancelReason: TextView = rootView.findViewById(R.id.textViewCancelReason)
    val layoutRefuseReason: LinearLayout = rootView.findViewById(R.id.layoutRefuseReason)
    val txtRefuseReason: TextView = rootView.findViewById(R.id.txtRefuseReason)
    val btnDeleteRefuse: LinearLayout = rootView.findViewById(R.id.btnDeleteRefuse)
    val btnBottomHalf: LinearLayout = rootView.findViewById(R.id.btnBottomHalf)
    val cardViewCancel: CardView = rootView.findViewById(R.id.cardViewCancel)
    val btnCancelTitleHalf: TextView = rootView.findViewById(R.id.btnCancelTitleHalf)
    val CardViewGoToWriteReview: CardView = rootView.findViewById(R.id.CardViewGoToWriteReview)
    val btnCancelTitleFull: TextView = rootView.findViewById(R.id.btnCancelTitleFull)
    val btnCancelLayoutHalf: ImageView = rootView.findViewById(R.id.btnCancelLayoutHalf)
    val btnCancelLayoutFull: ImageView = rootView.findViewById(R.id.btnCancelLayoutFull)
    val btnBottomFullTitle: LinearLayout = rootView.findViewById(R.id.btnBottomFullTitle)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): OrderHistoryBinding {
            // Passing parent with false gives the row the parent's layout params but returns the
            // row itself. A RecyclerView adds its rows on its own, so they must come back
            // unattached.
            val view = inflater.inflate(R.layout.adapter_order_history, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The cast to LinearLayout happens first, so a root of another type fails with
         * ClassCastException before any child lookup.
         */
        @JvmStatic
        fun bind(view: View): OrderHistoryBinding = OrderHistoryBinding(view as LinearLayout)
    }
}
