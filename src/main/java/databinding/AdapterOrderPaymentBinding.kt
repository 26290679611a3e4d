/*
 * Wraps an inflated payment-option row so callers reach its select mark and label without
 * repeating lookups. inflate builds the row and hands it to bind, which only casts the root and
 * lets the constructor find both children.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Binding of R.layout.adapter_order_payment: one way to pay, with its mark when chosen. */
class AdapterOrderPaymentBinding(val rootView: FrameLayout) : ViewBinding {
    /**
     * This is another name for rootView and returns the same FrameLayout, so code using the cell
     * name and code using the root name touch one object.
     */
    val frameLayoutCell: FrameLayout get() = rootView
    val imageViewPaySelect: ImageView = rootView.findViewById(R.id.imageViewPaySelect)
    val textViewPayment: TextView = rootView.findViewById(R.id.textViewPayment)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdapterOrderPaymentBinding {
            val view = inflater.inflate(R.layout.adapter_order_payment, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AdapterOrderPaymentBinding = AdapterOrderPaymentBinding(view as FrameLayout)
    }
}
