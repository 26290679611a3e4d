/*
 * Binding for one cart row. inflate inflates R.layout.adapter_roomservice_cart and passes the root
 * to bind, which wraps it. Each view property is looked up from the root LinearLayout exactly
 * once, while the binding is constructed.
 */
package review.percent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_roomservice.R

/** Binding of R.layout.adapter_roomservice_cart: one line of the room-service cart, with its count buttons and delete. */
class AdapterRoomServiceCartBinding(val rootView: LinearLayout) : ViewBinding {
    /**
     * These initializers run in declaration order during construction. The properties are
     * non-null, so a missing id throws NullPointerException there, not later.
     */
    val textViewItemName: TextView = rootView.findViewById(R.id.textViewItemName)
    val textViewOption: TextView = rootView.findViewById(R.id.textViewOption)
    val textViewPrice: TextView = rootView.findViewById(R.id.textViewPrice)
    val frameLayoutMinus: FrameLayout = rootView.findViewById(R.id.frameLayoutMinus)
    val textViewCount: TextView = rootView.findViewById(R.id.textViewCount)
    val frameLayoutPlus: FrameLayout = rootView.findViewById(R.id.frameLayoutPlus)
    val imageViewDelete: ImageView = rootView.findViewById(R.id.imageViewDelete)
    val viewDivider: View = rootView.findViewById(R.id.viewDivider)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterRoomServiceCartBinding {
            val view = inflater.inflate(R.layout.adapter_roomservice_cart, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * bind serves a view that is already inflated. view as LinearLayout throws
         * ClassCastException for any other root type.
         */
        @JvmStatic
        fun bind(view: View): AdapterRoomServiceCartBinding = AdapterRoomServiceCartBinding(view as LinearLayout)
    }
}
