/*
 * Binds the two-button dialog: a message and description, a cancel area made of a card with its
 * own text and icon, and a confirm text. inflate creates the view and calls bind, which casts the
 * root to FrameLayout and requires all seven children through need, so a missing id throws at once
 * with its resource name.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.l4_dialog.R

/** Binding of R.layout.common_two_button_dialog: its root and the views the code looks up. */
class CommonTwoButtonDialogBinding(
    val rootView: FrameLayout,
    val imageViewBg: ImageView,
    val textViewContents: TextView,
    val textViewDescription: TextView,
    val cardViewNegative: CardView,
    val textViewCancel: TextView,
    val imageViewCancel: ImageView,
    val textViewConfirm: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): CommonTwoButtonDialogBinding {
            val view = inflater.inflate(R.layout.common_two_button_dialog, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): CommonTwoButtonDialogBinding = CommonTwoButtonDialogBinding(
            view as FrameLayout,
            view.need(R.id.imageViewBg),
            view.need(R.id.textViewContents),
            view.need(R.id.textViewDescription),
            view.need(R.id.cardViewNegative),
            view.need(R.id.textViewCancel),
            view.need(R.id.imageViewCancel),
            view.need(R.id.textViewConfirm)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
