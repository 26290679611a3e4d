/*
 * Binds fragment_concierge: the category tabs, the ViewPager2 of category pages, the order button
 * with its count, and the cart badge card with its count. Property initializers fetch each view
 * with findViewById from whatever root the constructor gets; inflate inflates detached, builds the
 * binding, then adds the root to parent only when asked.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.torbezo.mars.dowhatuser_concierge.R

/** Views of fragment_concierge that FragmentConcierge binds: the category tabs and pages and the cart button. */
class FragmentConciergeBinding(private val rootView: View) : ViewBinding {
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)
    val viewPagerConcierge: ViewPager2 = rootView.findViewById(R.id.viewPagerConcierge)
    val linearLayoutOrder: LinearLayout = rootView.findViewById(R.id.linearLayoutOrder)
    val textViewOrderCnt: TextView = rootView.findViewById(R.id.textViewOrderCnt)
    val cardViewCartCnt: CardView = rootView.findViewById(R.id.cardViewCartCnt)
    val textViewCartCnt: TextView = rootView.findViewById(R.id.textViewCartCnt)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentConciergeBinding(inflater.inflate(R.layout.fragment_concierge, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
