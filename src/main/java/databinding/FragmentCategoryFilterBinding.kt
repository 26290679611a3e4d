/*
 * Binds fragment_category_filter, a NestedScrollView with the target date label, the date picker,
 * the target time label, a time list and a confirm card. inflate always inflates detached so the
 * returned view is the layout root, adds it to parent only when attachToParent is true, and passes
 * it to bind. bind checks the root type and fetches each child through need, one lookup per field.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.calendar.LayoutDatePicker

/** Binding of R.layout.fragment_category_filter: its root and the views the code looks up. */
class FragmentCategoryFilterBinding(
    val rootView: NestedScrollView,
    val textViewTargetDate: TextView,
    val layoutDatePicker: LayoutDatePicker,
    val textViewTargetTime: TextView,
    val recyclerViewTime: RecyclerView,
    val cardViewConfirm: CardView
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentCategoryFilterBinding {
            val view = inflater.inflate(R.layout.fragment_category_filter, parent, false)
            if (attachToParent) parent?.addView(view)
            // bind runs after any addView, so the binding's fields point at views inside the very
            // tree that is now attached to parent.
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentCategoryFilterBinding = FragmentCategoryFilterBinding(
            view as NestedScrollView,
            view.need(R.id.textViewTargetDate),
            view.need(R.id.layoutDatePicker),
            view.need(R.id.textViewTargetTime),
            view.need(R.id.recyclerViewTime),
            view.need(R.id.cardViewConfirm)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
