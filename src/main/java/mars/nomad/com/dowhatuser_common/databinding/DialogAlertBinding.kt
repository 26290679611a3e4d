/*
 * Binds R.layout.dialog_alert by hand. inflate creates the layout, and bind then looks up the
 * background image, the message and the OK view by id, failing at once if any of them is absent.
 */
package mars.nomad.com.dowhatuser_common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.dialog_alert: its root and the views the code looks up. */
class DialogAlertBinding(
    val rootView: FrameLayout,
    val imageViewBg: ImageView,
    val textViewMsg: TextView,
    val textViewOk: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogAlertBinding {
            // Inflating with attach false makes inflate return the layout's own root rather than
            // the parent, so bind receives the FrameLayout. A null parent with attachToParent true
            // adds nothing.
            val view = inflater.inflate(R.layout.dialog_alert, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The root must be a FrameLayout, or the cast throws before any lookup.
         */
        @JvmStatic
        fun bind(view: View): DialogAlertBinding = DialogAlertBinding(
            view as FrameLayout,
            view.need(R.id.imageViewBg),
            view.need(R.id.textViewMsg),
            view.need(R.id.textViewOk)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
