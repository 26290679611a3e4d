/*
 * Binds the loading dialog that shows a message. inflate creates it under an optional parent and
 * passes it to bind, which casts the root to FrameLayout and requires textViewMsg and
 * frameLayoutDelete through need.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.l2_baseview.R

/** Binding of R.layout.dialog_loading_with_text: its root and the views the code looks up. */
class DialogLoadingWithTextBinding(
    val rootView: FrameLayout,
    val textViewMsg: TextView,
    val frameLayoutDelete: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogLoadingWithTextBinding {
            val view = inflater.inflate(R.layout.dialog_loading_with_text, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DialogLoadingWithTextBinding = DialogLoadingWithTextBinding(
            view as FrameLayout,
            view.need(R.id.textViewMsg),
            view.need(R.id.frameLayoutDelete)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
