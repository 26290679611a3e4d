/*
 * Binds the delivery choice dialog, whose root is a LinearLayout rather than a FrameLayout: the
 * human and robot choice rows and the cancel card. bind resolves all three once, so they can be
 * used as soon as inflate returns.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.dialog_order_delivery: its root and the views the code looks up. */
class DialogOrderDeliveryBinding(
    val rootView: LinearLayout,
    val linearLayoutSelectHuman: LinearLayout,
    val linearLayoutSelectRobot: LinearLayout,
    val cardViewCancel: CardView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogOrderDeliveryBinding {
            val view = inflater.inflate(R.layout.dialog_order_delivery, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The cast to LinearLayout is evaluated first, so a root of any other type fails here
         * before any child is looked up.
         */
        @JvmStatic
        fun bind(view: View): DialogOrderDeliveryBinding = DialogOrderDeliveryBinding(
            view as LinearLayout,
            view.need(R.id.linearLayoutSelectHuman),
            view.need(R.id.linearLayoutSelectRobot),
            view.need(R.id.cardViewCancel)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
