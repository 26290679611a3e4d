/*
 * Binds one selected-item row: inflate builds the view and hands it to bind, which casts the root
 * and finds the three text views, so the lookups live in one place.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.adapter_selected_fr_item: its root and the views the code looks up. */
class SelectedFrItemBinding(
    val rootView: LinearLayout,
    val textViewNew: TextView,
    val textViewSelectedItemName: TextView,
    val textViewSelectedItemPrice: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): SelectedFrItemBinding {
            val view = inflater.inflate(R.layout.adapter_selected_fr_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Accepts any view whose root is a LinearLayout holding the three IDs; otherwise it throws
         * ClassCastException or NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): SelectedFrItemBinding = SelectedFrItemBinding(
            view as LinearLayout,
            view.need(R.id.textViewNew),
            view.need(R.id.textViewSelectedItemName),
            view.need(R.id.textViewSelectedItemPrice)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
