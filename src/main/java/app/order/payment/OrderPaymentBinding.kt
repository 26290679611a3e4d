/*
 * Inflates layout_order_payment and exposes its LinearLayout root and payment RecyclerView in the
 * ViewBinding style. inflate looks up the one required child and fails immediately if it is
 * missing.
 */
package app.order.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import mars.nomad.com.dowhatuser_order.R

class OrderPaymentBinding(val rootView: LinearLayout,
    val recyclerViewPayment: RecyclerView,) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): OrderPaymentBinding {
            // attachToParent is false, so the caller must add the root view itself. parent only
            // supplies layout parameters and may be null.
            val view = inflater.inflate(R.layout.layout_order_payment, parent, false)
            val id = R.id.recyclerViewPayment
            val recyclerViewPayment = ViewBindings.findChildViewById(view, id) as RecyclerView?
            if (recyclerViewPayment == null) {
                // This local id shadows the Int id with the resource's readable name, used only in
                // the error message.
                val id = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $id")
            }
            // The cast requires the layout's root to be a LinearLayout. Any other root type throws
            // ClassCastException.
            return OrderPaymentBinding(view as LinearLayout, recyclerViewPayment)
        }
    }
}
