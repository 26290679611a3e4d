/*
 * Turns one date cell of the outlet date-range list into typed references. inflate creates the
 * cell under an optional parent and delegates to bind, which casts the root and resolves each
 * child through need. A layout missing an id therefore fails at bind time, with that id's resource
 * name in the message.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.adapter_outlet_date_range: its root and the views the code looks up. */
class AdapterOutletDateRangeBinding(
    val rootView: FrameLayout,
    val frameLayoutRoot: FrameLayout,
    val circleView: View,
    val textViewDate: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdapterOutletDateRangeBinding {
            val view = inflater.inflate(R.layout.adapter_outlet_date_range, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AdapterOutletDateRangeBinding = AdapterOutletDateRangeBinding(
            view as FrameLayout,
            view as FrameLayout,
            view.need(R.id.circleView),
            view.need(R.id.textViewDate)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
