/*
 * Wraps one green-card choice row, finding its cell container and name text once when the binding
 * is constructed.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_concierge.R

/** Views of adapter_green_card that AdapterGreenCard binds: one green-card choice. */
class AdapterGreenCardBinding(private val rootView: View) : ViewBinding {
    val linearLayoutCell: LinearLayout = rootView.findViewById(R.id.linearLayoutCell)
    val textViewName: TextView = rootView.findViewById(R.id.textViewName)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates detached while keeping parent's layout params; the row is added to parent only
         * when attachToParent is true.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AdapterGreenCardBinding(inflater.inflate(R.layout.adapter_green_card, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
