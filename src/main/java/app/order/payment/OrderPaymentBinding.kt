package app.order.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Binding of R.layout.layout_order_payment: the ways to pay. */
class OrderPaymentBinding(val rootView: FrameLayout) : ViewBinding {
    val recyclerViewPayment: RecyclerView = rootView.findViewById(R.id.recyclerViewPayment)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): OrderPaymentBinding {
            val view = inflater.inflate(R.layout.layout_order_payment, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): OrderPaymentBinding = OrderPaymentBinding(view as FrameLayout)
    }
}
