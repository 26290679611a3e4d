package app.order.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Views of option_item that AdapterOrderOptionList binds: a group header or one option row with its check, name and price. */
class OptionItemBinding(private val rootView: View) : ViewBinding {
    val textViewOptionHeader: TextView = rootView.findViewById(R.id.textViewOptionHeader)
    val textViewHeader: TextView = rootView.findViewById(R.id.textViewHeader)
    val linearLayoutOption: LinearLayout = rootView.findViewById(R.id.linearLayoutOption)
    val imageViewSelect: ImageView = rootView.findViewById(R.id.imageViewSelect)
    val textViewOptionName: TextView = rootView.findViewById(R.id.textViewOptionName)
    val textViewOptionPrice: TextView = rootView.findViewById(R.id.textViewOptionPrice)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            OptionItemBinding(inflater.inflate(R.layout.option_item, parent, attachToParent))
    }
}
