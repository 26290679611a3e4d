/*
 * Gives typed access to the finish_reservation summary under a LinearLayout root: close image,
 * category name, item list, date and time, item count, total price and the finish card. inflate
 * creates the tree and defers to bind, which checks the root type and fetches each child in
 * constructor order. A layout edit that drops or renames one of these ids makes bind throw rather
 * than return a partial binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.finish_reservation: its root and the views the code looks up. */
class FinishReservationBinding(
    val rootView: LinearLayout,
    val imageViewClose: ImageView,
    val textViewCategoeryName: TextView,
    val textViewItemList: TextView,
    val textViewDateAndTiem: TextView,
    val textViewTotalItemCount: TextView,
    val textViewTotalPrice: TextView,
    val cardViewFinish: CardView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FinishReservationBinding {
            val view = inflater.inflate(R.layout.finish_reservation, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The as LinearLayout cast throws ClassCastException if the layout root becomes another
         * ViewGroup, before any child lookup runs.
         */
        @JvmStatic
        fun bind(view: View): FinishReservationBinding = FinishReservationBinding(
            view as LinearLayout,
            view.need(R.id.imageViewClose),
            view.need(R.id.textViewCategoeryName),
            view.need(R.id.textViewItemList),
            view.need(R.id.textViewDateAndTiem),
            view.need(R.id.textViewTotalItemCount),
            view.need(R.id.textViewTotalPrice),
            view.need(R.id.cardViewFinish)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
