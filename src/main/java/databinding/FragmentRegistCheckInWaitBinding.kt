/*
 * Wraps the queue sign-up form. Its FrameLayoutSwipeDismiss root holds a title wrapper, a top bar
 * and a scroll view. The scroll view contains the hotel selection card, its label, the hotel list,
 * the reservation-number input and the request card. inflate inflates without attaching and adds
 * the view to container only when attach is true. It then hands the cast root and nine id lookups
 * to the constructor in parameter order, and none is repeated afterwards.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.dowhatuser_common.view.LayoutTopBar
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Joining the check-in queue (fragment_regist_check_in_wait): hotel, reservation number, request. */
class FragmentRegistCheckInWaitBinding(
    val fragmentRoot: FrameLayoutSwipeDismiss,
    val klbFrameTitleWrapper: FrameLayout,
    val layoutTopBar: LayoutTopBar,
    val nestedScrollViewMain: NestedScrollView,
    val cardViewSelectHotel: CardView,
    val textViewSelectHotel: TextView,
    val viewLine2: View,
    val recyclerViewHotelList: RecyclerView,
    val editTextReservationNum: EditText,
    val cardViewReqeust: CardView
) : ViewBinding {
    override fun getRoot(): View = fragmentRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentRegistCheckInWaitBinding {
            val v = inflater.inflate(R.layout.fragment_regist_check_in_wait, container, false)
            if (attach) container?.addView(v)
            // Each findViewById call infers its type from the parameter it fills, so the argument
            // order must match the constructor. Swapping two arguments would either give a field
            // the wrong view or fail with ClassCastException.
            return FragmentRegistCheckInWaitBinding(
                v as FrameLayoutSwipeDismiss, v.findViewById(R.id.klbFrameTitleWrapper), v.findViewById(R.id.layoutTopBar),
                v.findViewById(R.id.nestedScrollViewMain), v.findViewById(R.id.cardViewSelectHotel), v.findViewById(R.id.textViewSelectHotel),
                v.findViewById(R.id.viewLine2), v.findViewById(R.id.recyclerViewHotelList), v.findViewById(R.id.editTextReservationNum),
                v.findViewById(R.id.cardViewReqeust)
            )
        }
    }
}
