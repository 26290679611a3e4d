/*
 * Wraps one order-history page rooted at a FrameLayout and resolves the refresh layout, the item
 * list and the empty-state views as properties during construction. inflate delegates to bind.
 * bind only casts and constructs, so all child lookups happen in the property initialisers.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Binding of R.layout.fragment_order_history_sub: one tab of the order history: the list, pull to refresh and the empty view. */
class FragmentOrderHistorySubBinding(val rootView: FrameLayout) : ViewBinding {
    /**
     * These initialisers run inside the constructor in the order written, each a single
     * findViewById under rootView.
     */
    val swipeRefreshLayout: SwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout)
    val recyclerViewItem: RecyclerView = rootView.findViewById(R.id.recyclerViewItem)
    val linearLayoutNoContents: LinearLayout = rootView.findViewById(R.id.linearLayoutNoContents)
    val textViewNoContents: TextView = rootView.findViewById(R.id.textViewNoContents)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentOrderHistorySubBinding {
            val view = inflater.inflate(R.layout.fragment_order_history_sub, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentOrderHistorySubBinding = FragmentOrderHistorySubBinding(view as FrameLayout)
    }
}
