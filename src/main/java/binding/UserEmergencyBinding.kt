/*
 * Wraps the emergency message dialog: a background image, the message text and an OK label. bind
 * finds each one through need, so a missing id fails right away with a NullPointerException that
 * names it.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.dialog_user_emergency: its root and the views the code looks up. */
class UserEmergencyBinding(
    val rootView: FrameLayout,
    val imageViewBg: ImageView,
    val textViewMsg: TextView,
    val textViewOk: LanguageTextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): UserEmergencyBinding {
            // parent only supplies layout params here; the returned view is the dialog root
            // itself, and it is added to parent only when asked.
            val view = inflater.inflate(R.layout.dialog_user_emergency, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): UserEmergencyBinding = UserEmergencyBinding(
            view as FrameLayout,
            view.need(R.id.imageViewBg),
            view.need(R.id.textViewMsg),
            view.need(R.id.textViewOk)
        )
    }
}

/**
 * T comes from the constructor parameter, so R.id.textViewOk is returned as a LanguageTextView.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
