/*
 * Wraps one booking row of the order history. Its views are found once, at construction, with
 * findViewById. The root is held as a public LinearLayout, and getRoot exposes that narrower type.
 * Java callers can inflate with one, two or three arguments, and bind wraps a view that is already
 * inflated.
 */
package app.order.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Binding of R.layout.adapter_booking_history: one booking of the order history: when, what, the price, the progress and the cancel button. */
class BookingHistoryBinding(val rootView: LinearLayout) : ViewBinding {
    /**
     * The lookups run in the constructor, directly rather than through need.
     */
    val textViewRegDateTime: TextView = rootView.findViewById(R.id.textViewRegDateTime)
    val textViewItemName: TextView = rootView.findViewById(R.id.textViewItemName)
    val textViewWantStart: TextView = rootView.findViewById(R.id.textViewWantStart)
    val textViewPrice: TextView = rootView.findViewById(R.id.textViewPrice)
    val textViewCouponPrice: TextView = rootView.findViewById(R.id.textViewCouponPrice)
    val textViewDiscountPrice: TextView = rootView.findViewById(R.id.textViewDiscountPrice)
    val linearLayoutProgress: LinearLayout = rootView.findViewById(R.id.linearLayoutProgress)
    val cardViewWait: CardView = rootView.findViewById(R.id.cardViewWait)
    val cardViewProgessCheck: CardView = rootView.findViewById(R.id.cardViewProgessCheck)
    val cardViewProgessFinish: CardView = rootView.findViewById(R.id.cardViewProgessFinish)
    val linearLayoutRefuse: CardView = rootView.findViewById(R.id.linearLayoutRefuse)
    val textViewRefuse: TextView = rootView.findViewById(R.id.textViewRefuse)
    val underLineTotal: View = rootView.findViewById(R.id.underLineTotal)
    val linearLayoutButtons: LinearLayout = rootView.findViewById(R.id.linearLayoutButtons)
    val linearLayoutMemo: LinearLayout = rootView.findViewById(R.id.linearLayoutMemo)
    val textViewMemo: TextView = rootView.findViewById(R.id.textViewMemo)
    val linearLayoutCancelReason: LinearLayout = rootView.findViewById(R.id.linearLayoutCancelReason)
    val textViewCancelReason: TextView = rootView.findViewById(R.id.textViewCancelReason)
    val cardViewCancel: CardView = rootView.findViewById(R.id.cardViewCancel)

    /**
     * getRoot is declared with the LinearLayout type, so callers get it without a cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): BookingHistoryBinding {
            // Passing the parent while not attaching gives the row layout params built for that
            // parent. addView follows only when asked.
            val view = inflater.inflate(R.layout.adapter_booking_history, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): BookingHistoryBinding = BookingHistoryBinding(view as LinearLayout)
    }
}
