/*
 * Wraps the inflated order-question dialog. It finds the background, title, memo field and two
 * buttons once, when the binding is built, so callers read them as plain properties. Call inflate
 * to create the layout, or bind to wrap a view that is already inflated.
 */
package app.order.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Binding of R.layout.dialog_order_ask: the order question: the title, a memo field and the confirm and cancel buttons. */
class DialogOrderAskBinding(val rootView: FrameLayout) : ViewBinding {
    val imageViewBg: ImageView = rootView.findViewById(R.id.imageViewBg)
    val textViewOrderTitle: TextView = rootView.findViewById(R.id.textViewOrderTitle)
    val editTextInput: EditText = rootView.findViewById(R.id.editTextInput)
    val cardViewCancel: CardView = rootView.findViewById(R.id.cardViewCancel)
    val cardViewConfirm: CardView = rootView.findViewById(R.id.cardViewConfirm)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogOrderAskBinding {
            // Inflating with attachToParent false still lets the parent supply layout params. It
            // also returns the new view itself rather than the parent, which is the view bind
            // needs. With a null parent, attachToParent true adds nothing.
            val view = inflater.inflate(R.layout.dialog_order_ask, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DialogOrderAskBinding = DialogOrderAskBinding(view as FrameLayout)
    }
}
