/*
 * Binds the order-complete dialog: its background, message, the time row with its text, the
 * waiting-count text and the confirm button. inflate and bind split the work so the same lookups
 * also serve a view inflated elsewhere from this layout. bind casts the root to FrameLayout first
 * and throws ClassCastException if the layout's root is of another type.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.dialog_order_complete: its root and the views the code looks up. */
class DialogOrderCompleteBinding(
    val rootView: FrameLayout,
    val imageViewBg: ImageView,
    val textViewMsg: TextView,
    val linearLayoutTime: LinearLayout,
    val textViewTime: TextView,
    val textViewOrderWaitingCountString: TextView,
    val textViewConfirm: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogOrderCompleteBinding {
            val view = inflater.inflate(R.layout.dialog_order_complete, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DialogOrderCompleteBinding = DialogOrderCompleteBinding(
            view as FrameLayout,
            view.need(R.id.imageViewBg),
            view.need(R.id.textViewMsg),
            view.need(R.id.linearLayoutTime),
            view.need(R.id.textViewTime),
            view.need(R.id.textViewOrderWaitingCountString),
            view.need(R.id.textViewConfirm)
        )
    }
}

/**
 * Throws NullPointerException naming the id as package:id/entry when the layout no longer holds
 * that view.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
