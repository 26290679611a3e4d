/*
 * Wraps one inflated option row so an adapter can fill either the group header or the option's
 * check mark, name and price through named properties. All views are looked up in the constructor.
 * inflate always passes a freshly inflated, unattached view to bind, which needs the row's root to
 * be a LinearLayout.
 */
package app.order.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Binding of R.layout.adapter_order_option: one row of an item's options, a group header or an option with its check and price. */
class OptionItemBinding(val rootView: LinearLayout) : ViewBinding {
    val textViewOptionHeader: TextView = rootView.findViewById(R.id.textViewOptionHeader)
    val textViewHeader: TextView = rootView.findViewById(R.id.textViewHeader)
    val linearLayoutOption: LinearLayout = rootView.findViewById(R.id.linearLayoutOption)
    val imageViewSelect: ImageView = rootView.findViewById(R.id.imageViewSelect)
    val textViewOptionName: TextView = rootView.findViewById(R.id.textViewOptionName)
    val textViewOptionPrice: TextView = rootView.findViewById(R.id.textViewOptionPrice)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OptionItemBinding {
            val view = inflater.inflate(R.layout.adapter_order_option, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The cast runs before any lookup, so a root of another type throws ClassCastException at
         * once.
         */
        @JvmStatic
        fun bind(view: View): OptionItemBinding = OptionItemBinding(view as LinearLayout)
    }
}
