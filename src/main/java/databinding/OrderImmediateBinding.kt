/*
 * Gives typed access to the immediate-order screen: the swipe-dismiss frame, the close and home
 * images, the intro and price texts, the request field and the order button. All seven views are
 * looked up once, when the binding is constructed from the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_concierge.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Views of order_immediate that DFragmentOrderImmediate binds: the item's intro and price, the request memo and the order, close and home buttons. */
class OrderImmediateBinding(private val rootView: View) : ViewBinding {
    /**
     * The swipe-dismiss frame is found by ID rather than taken as the root. findViewById also
     * matches the root itself when it carries that ID.
     */
    val frameLayoutSwipeDismiss: FrameLayoutSwipeDismiss = rootView.findViewById(R.id.frameLayoutSwipeDismiss)
    val imageViewClose: ImageView = rootView.findViewById(R.id.imageViewClose)
    val imageViewHome: ImageView = rootView.findViewById(R.id.imageViewHome)
    val textViewIntro: TextView = rootView.findViewById(R.id.textViewIntro)
    val textViewPrice: TextView = rootView.findViewById(R.id.textViewPrice)
    val editTextRequest: EditText = rootView.findViewById(R.id.editTextRequest)
    val textViewOrder: TextView = rootView.findViewById(R.id.textViewOrder)

    /**
     * The root stays an untyped View, so the layout's root may be of any class.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflation is detached; the lookups finish before also adds the root, and the add happens
         * only when attachToParent is true and parent is not null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            OrderImmediateBinding(inflater.inflate(R.layout.order_immediate, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
