/*
 * Binds fr_reservation_sub, the scrolling booking form: the image pager with its counter, the
 * description, the date picker, the time and item lists, the selected items, the price, the
 * contact fields, the memo, and the reserve and cancel cards. bind casts the root to
 * NestedScrollView and resolves sixteen children through need, filling the constructor parameters
 * by position. inflate adds the detached view to parent only when asked, then defers to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.calendar.LayoutDatePicker

/** Binding of R.layout.fr_reservation_sub: its root and the views the code looks up. */
class FrReservationSubBinding(
    val rootView: NestedScrollView,
    val viewPagerImage: ViewPager2,
    val textViewImageCount: TextView,
    val textViewContents: TextView,
    val layoutDatePicker: LayoutDatePicker,
    val recyclerViewTime: RecyclerView,
    val textViewTime: TextView,
    val recyclerViewItem: RecyclerView,
    val recyclerViewSelectItem: RecyclerView,
    val textViewPrice: TextView,
    val textViewName: EditText,
    val textViewPhoneNumber: EditText,
    val textViewEmail: EditText,
    val editTextMemo: EditText,
    val cardViewReservation: CardView,
    val cardViewCancel: CardView
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView
    /**
     * This is a second name for textViewTime; it is computed on each read and returns the same
     * TextView, so setting text through either name changes one view.
     */
    val textViewSelectTime get() = textViewTime

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FrReservationSubBinding {
            val view = inflater.inflate(R.layout.fr_reservation_sub, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Arguments are positional: textViewName, textViewPhoneNumber and textViewEmail are filled
         * from their ids as EditText. Swapping two need lines of the same type still compiles but
         * wires the wrong view to a field.
         */
        @JvmStatic
        fun bind(view: View): FrReservationSubBinding = FrReservationSubBinding(
            view as NestedScrollView,
            view.need(R.id.viewPagerImage),
            view.need(R.id.textViewImageCount),
            view.need(R.id.textViewContents),
            view.need(R.id.layoutDatePicker),
            view.need(R.id.recyclerViewTime),
            view.need(R.id.textViewTime),
            view.need(R.id.recyclerViewItem),
            view.need(R.id.recyclerViewSelectItem),
            view.need(R.id.textViewPrice),
            view.need(R.id.textViewName),
            view.need(R.id.textViewPhoneNumber),
            view.need(R.id.textViewEmail),
            view.need(R.id.editTextMemo),
            view.need(R.id.cardViewReservation),
            view.need(R.id.cardViewCancel)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
