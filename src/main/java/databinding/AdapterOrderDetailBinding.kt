/*
 * Typed holder for an adapter_order_detail row: the name, count, price, option and option price
 * texts plus the viewLiner view. Here the constructor itself does the lookups, so bind only casts.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Binding of R.layout.adapter_order_detail: one item of an order: name, count, price and options. */
class AdapterOrderDetailBinding(val rootView: LinearLayout) : ViewBinding {
    /**
     * Property initialisers run in declaration order when the binding is built, so each lookup
     * happens once, against rootView's subtree.
     */
    val textViewName: TextView = rootView.findViewById(R.id.textViewName)
    val textViewCount: TextView = rootView.findViewById(R.id.textViewCount)
    val textViewPrice: TextView = rootView.findViewById(R.id.textViewPrice)
    val textViewOption: TextView = rootView.findViewById(R.id.textViewOption)
    val textViewOptionPrice: TextView = rootView.findViewById(R.id.textViewOptionPrice)
    val viewLiner: View = rootView.findViewById(R.id.viewLiner)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdapterOrderDetailBinding {
            // Not attached during inflation, so the row, not the parent, reaches bind's
            // LinearLayout cast.
            val view = inflater.inflate(R.layout.adapter_order_detail, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AdapterOrderDetailBinding = AdapterOrderDetailBinding(view as LinearLayout)
    }
}
