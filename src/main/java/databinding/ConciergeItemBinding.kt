/*
 * Resolves every child of a concierge item row once, in the constructor, from whatever root the
 * layout has, so the binding works without casting the root. inflate is the only factory: it
 * builds the binding first and then attaches its root to parent when asked. There is no separate
 * bind step for a view inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_concierge.R

/** Views of concierge_item that AdapterConciergeItem binds: one smart-order item with its count and action button. */
class ConciergeItemBinding(private val rootView: View) : ViewBinding {
    /**
     * findViewById also matches the view it is called on, so this lookup succeeds whether
     * frameLayoutCell is the root itself or a descendant of it.
     */
    val frameLayoutCell: FrameLayout = rootView.findViewById(R.id.frameLayoutCell)
    val cardViewBack: CardView = rootView.findViewById(R.id.cardViewBack)
    val textViewItemName: TextView = rootView.findViewById(R.id.textViewItemName)
    val textViewPrice: TextView = rootView.findViewById(R.id.textViewPrice)
    val textViewDayLimitCnt: TextView = rootView.findViewById(R.id.textViewDayLimitCnt)
    val textViewEndSales: TextView = rootView.findViewById(R.id.textViewEndSales)
    val textViewWarning: TextView = rootView.findViewById(R.id.textViewWarning)
    val viewBack: View = rootView.findViewById(R.id.viewBack)
    val cardViewAuto: CardView = rootView.findViewById(R.id.cardViewAuto)
    val linearLayoutCart: LinearLayout = rootView.findViewById(R.id.linearLayoutCart)
    val frameLayoutMinus: FrameLayout = rootView.findViewById(R.id.frameLayoutMinus)
    val imageViewMinus: ImageView = rootView.findViewById(R.id.imageViewMinus)
    val textViewCount: TextView = rootView.findViewById(R.id.textViewCount)
    val frameLayoutPlus: FrameLayout = rootView.findViewById(R.id.frameLayoutPlus)
    val imageViewPlus: ImageView = rootView.findViewById(R.id.imageViewPlus)
    val cardViewType: CardView = rootView.findViewById(R.id.cardViewType)
    val textViewType: TextView = rootView.findViewById(R.id.textViewType)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ConciergeItemBinding(inflater.inflate(R.layout.concierge_item, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
