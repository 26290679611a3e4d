/*
 * Wraps one concierge cart row. It finds the item's name, price, daily limit, option text,
 * quantity stepper, delete icon and divider once, at construction, so a RecyclerView adapter can
 * refill them for each item.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_concierge.R

/** Views of adapter_concierge_cart that AdapterConciergeCart binds: one cart row. */
class AdapterConciergeCartBinding(private val rootView: View) : ViewBinding {
    /**
     * The root is kept as a plain View, so these lookups work with any root layout type and no
     * cast is needed.
     */
    val textViewItemName: TextView = rootView.findViewById(R.id.textViewItemName)
    val textViewPrice: TextView = rootView.findViewById(R.id.textViewPrice)
    val textViewDayLimitCnt: TextView = rootView.findViewById(R.id.textViewDayLimitCnt)
    val textViewOption: TextView = rootView.findViewById(R.id.textViewOption)
    val frameLayoutMinus: FrameLayout = rootView.findViewById(R.id.frameLayoutMinus)
    val ImageViewMinus: ImageView = rootView.findViewById(R.id.ImageViewMinus)
    val textViewCount: TextView = rootView.findViewById(R.id.textViewCount)
    val frameLayoutPlus: FrameLayout = rootView.findViewById(R.id.frameLayoutPlus)
    val ImageViewPlus: ImageView = rootView.findViewById(R.id.ImageViewPlus)
    val imageViewDelete: ImageView = rootView.findViewById(R.id.imageViewDelete)
    val viewDivder: View = rootView.findViewById(R.id.viewDivder)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The lookups run inside the constructor before also adds the root, so a row handed to the
         * parent already has its properties filled.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AdapterConciergeCartBinding(inflater.inflate(R.layout.adapter_concierge_cart, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
