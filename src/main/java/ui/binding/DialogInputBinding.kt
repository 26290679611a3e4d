/*
 * Binds the input dialog: its background, message, description, the EditText and the confirm and
 * cancel buttons. bind finds every child once, and a missing one throws before any property can be
 * read, so a caller never holds a half-built binding.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.dialog_input: its root and the views the code looks up. */
class DialogInputBinding(
    val rootView: FrameLayout,
    val imageViewBg: ImageView,
    val textViewContents: TextView,
    val textViewDesc: TextView,
    val editTextInput: EditText,
    val textViewConfirm: TextView,
    val textViewCancel: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogInputBinding {
            // Inflated with attachToRoot false, so the returned view is the dialog's FrameLayout
            // root and not the parent; attaching, if asked, happens on the next line.
            val view = inflater.inflate(R.layout.dialog_input, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DialogInputBinding = DialogInputBinding(
            view as FrameLayout,
            view.need(R.id.imageViewBg),
            view.need(R.id.textViewContents),
            view.need(R.id.textViewDesc),
            view.need(R.id.editTextInput),
            view.need(R.id.textViewConfirm),
            view.need(R.id.textViewCancel)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
