/*
 * Gives a selectable time cell typed access to its CardView root and time label. inflate passes
 * the new view to bind, and bind fails at once through need if textViewTime is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.adapter_select_time: its root and the views the code looks up. */
class AdapterSelectTimeBinding(
    val rootView: CardView,
    val textViewTime: TextView
) : ViewBinding {
    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdapterSelectTimeBinding {
            // Inflating with attach false still lets a non-null parent set the card's
            // LayoutParams. The card is added by addView only when asked, and a null parent leaves
            // it detached.
            val view = inflater.inflate(R.layout.adapter_select_time, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AdapterSelectTimeBinding = AdapterSelectTimeBinding(
            view as CardView,
            view.need(R.id.textViewTime)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
