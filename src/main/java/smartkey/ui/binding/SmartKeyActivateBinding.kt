/*
 * Holds the views of the key-activation layout so callers need no findViewById of their own.
 * inflate builds the layout unattached and looks up each required view by ID in a fixed order. It
 * stops with a NullPointerException naming the first ID it cannot find. Otherwise it casts the
 * root to FrameLayout and wraps everything. The binding keeps references only and adds no
 * behaviour.
 */
package smartkey.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.dowhatuser_smartkey.R

class SmartKeyActivateBinding(
    val rootView: FrameLayout,
    val slaveInput1: EditText,
    val slaveInput2: EditText,
    val slaveInput3: EditText,
    val slaveInput4: EditText,
    val closeButton: ImageView,
    val keyActivateText: LanguageTextView,
    val slaveShareCountText: TextView

) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): SmartKeyActivateBinding {
            // attachToRoot is false, so container only supplies layout parameters and the caller
            // must add getRoot() to a parent itself. With a null container, the root's own layout_
            // attributes are not applied.
            val rootView: View = inflater.inflate(R.layout.layout_smart_key_activate, container, false)

            // A missing ID throws at once, so a layout lacking several views reports only the
            // first one checked. Here editTextSlaveInput1 is checked before the rest.
            val slaveInput1: EditText = rootView.findViewById<EditText>(R.id.editTextSlaveInput1)
                ?: throw missingView(rootView, R.id.editTextSlaveInput1)
            val slaveInput2: EditText = rootView.findViewById<EditText>(R.id.editTextSlaveInput2)
                ?: throw missingView(rootView, R.id.editTextSlaveInput2)
            val slaveInput3: EditText = rootView.findViewById<EditText>(R.id.editTextSlaveInput3)
                ?: throw missingView(rootView, R.id.editTextSlaveInput3)
            val slaveInput4: EditText = rootView.findViewById<EditText>(R.id.editTextSlaveInput4)
                ?: throw missingView(rootView, R.id.editTextSlaveInput4)
            // Required in the layout, but not kept in the binding
            rootView.findViewById<LinearLayout>(R.id.frameLayoutKeyRoomActivate)
                ?: throw missingView(rootView, R.id.frameLayoutKeyRoomActivate)
            val closeButton: ImageView = rootView.findViewById<ImageView>(R.id.imageViewClose)
                ?: throw missingView(rootView, R.id.imageViewClose)
            val keyActivateText: LanguageTextView = rootView.findViewById<LanguageTextView>(R.id.textViewKeyActivate)
                ?: throw missingView(rootView, R.id.textViewKeyActivate)
            val slaveShareCountText: TextView = rootView.findViewById<TextView>(R.id.textViewKeyRoomSlaveShareCount)
                ?: throw missingView(rootView, R.id.textViewKeyRoomSlaveShareCount)

            // The cast runs after every lookup. A layout whose root is not a FrameLayout therefore
            // passes all ID checks and then fails with ClassCastException.
            return SmartKeyActivateBinding(rootView as FrameLayout,
                                           slaveInput1,
                                           slaveInput2,
                                           slaveInput3,
                                           slaveInput4,
                                           closeButton,
                                           keyActivateText,
                                           slaveShareCountText)
        }

        // Reports a required view that the inflated layout does not contain
        private fun missingView(rootView: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
