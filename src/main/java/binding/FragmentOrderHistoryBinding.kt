/*
 * Wraps the order history screen. It holds a close button, two tab cards for orders and bookings
 * with their texts and divider views, a ViewPager2 for the pages, and a bottom bar with the total.
 * All children are looked up once in the constructor. inflate creates the layout detached, adds it
 * to parent only when asked, and hands it to bind, which casts the root.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import mars.nomad.com.dowhatuser_order.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_order_history: the order and booking tabs, their pager and the total to pay. */
class FragmentOrderHistoryBinding(val rootView: FrameLayoutSwipeDismiss) : ViewBinding {
    /**
     * A getter over rootView, so it always returns the same object as getRoot, never a separately
     * found view.
     */
    val swipeDismissLayout: FrameLayoutSwipeDismiss get() = rootView
    val imageButtonClose: ImageButton = rootView.findViewById(R.id.imageButtonClose)
    val cardViewMenuOrder: CardView = rootView.findViewById(R.id.cardViewMenuOrder)
    val textViewMenuOrder: TextView = rootView.findViewById(R.id.textViewMenuOrder)
    val viewMenuOrderDivider: View = rootView.findViewById(R.id.viewMenuOrderDivider)
    val cardViewMenuBooking: CardView = rootView.findViewById(R.id.cardViewMenuBooking)
    val textViewMenuBooking: TextView = rootView.findViewById(R.id.textViewMenuBooking)
    val viewMenuBookingDivider: View = rootView.findViewById(R.id.viewMenuBookingDivider)
    /**
     * ViewPager2 displays no pages until an adapter is set on it.
     */
    val viewPagerOrderHistory: ViewPager2 = rootView.findViewById(R.id.viewPagerOrderHistory)
    val linearLayoutOrderBottom: LinearLayout = rootView.findViewById(R.id.linearLayoutOrderBottom)
    val textViewTotalPrice: TextView = rootView.findViewById(R.id.textViewTotalPrice)

    override fun getRoot(): FrameLayoutSwipeDismiss = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentOrderHistoryBinding {
            val view = inflater.inflate(R.layout.fragment_order_history, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The root must be a FrameLayoutSwipeDismiss, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): FragmentOrderHistoryBinding = FragmentOrderHistoryBinding(view as FrameLayoutSwipeDismiss)
    }
}
