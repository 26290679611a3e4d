/*
 * Two view bindings for the check-out flow, each built through inflate. Each one inflates its
 * layout detached, adds it to parent only when asked, and looks up every listed child once through
 * need. A layout missing one of these ids fails during inflate, not later when the view is used.
 */
package nc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_checkout.R

/** Binding of R.layout.fragment_checkout_complete: the room that was checked out. */
class FragmentCheckoutCompleteBinding(
    val rootView: View,
    val imageViewClose: ImageView,
    val textViewLocation: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_checkout_complete, parent, false).let {
                // Inflating with attach false and then adding by hand keeps the layout's own root
                // as the value passed on; with a null parent nothing is added.
                if (attachToParent) parent?.addView(it)
                FragmentCheckoutCompleteBinding(it, it.need(R.id.imageViewClose), it.need(R.id.textViewLocation))
            }
    }
}

/**
 * A missing id throws NullPointerException whose message carries the full resource name, such as
 * one ending in id/textViewLocation.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** Binding of R.layout.dialog_checkout_complete: the check-out done notice, closed by its confirm card or the background. */
class CheckoutCompleteBinding(
    val rootView: View,
    val imageViewBg: ImageView,
    val cardViewConfirm: CardView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.dialog_checkout_complete, parent, false).let {
                // Same order as the checkout binding: inflate first, attach afterwards, so the
                // binding always wraps the inflated root.
                if (attachToParent) parent?.addView(it)
                CheckoutCompleteBinding(it, it.need(R.id.imageViewBg), it.need(R.id.cardViewConfirm))
            }
    }
}
