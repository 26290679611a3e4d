/*
 * Binds the shared bottom-sheet row: a FrameLayout root with a card and its menu text. inflate
 * inflates the layout detached, attaches it only on request and leaves the cast and lookups to
 * bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.l4_dialog.R

/** Binding of R.layout.adapter_common_bottom_sheet: its root and the views the code looks up. */
class SheetBinding(
    val rootView: FrameLayout,
    val cardView: CardView,
    val textViewMenu: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): SheetBinding {
            val view = inflater.inflate(R.layout.adapter_common_bottom_sheet, parent, false)
            // A null parent turns the attach request into a no-op.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Throws ClassCastException for a root that is not a FrameLayout, and NullPointerException
         * naming the ID if cardView or textViewMenu is missing.
         */
        @JvmStatic
        fun bind(view: View): SheetBinding = SheetBinding(
            view as FrameLayout,
            view.need(R.id.cardView),
            view.need(R.id.textViewMenu)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
