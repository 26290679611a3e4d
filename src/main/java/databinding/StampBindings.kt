/*
 * Binds the two stamp screens, each rooted in a SwipeRefreshLayout, so getRoot returns the refresh
 * container itself. Both inflate their layout detached, attach it only when asked, cast the root
 * and fetch each child through need. They fail on the first missing ID.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_stamp.R

/** Binding of R.layout.fragment_stamp_main: the stamp count, the card's message, the icon grid and the QR. */
class FragmentStampMainBinding(
    val swipeRefreshLayout: SwipeRefreshLayout,
    val textViewCurrentStamps: TextView,
    val textViewMessage: TextView,
    val recyclerViewStamp: RecyclerView,
    val imageViewQr: ImageView,
    val cardViewGoToCoupon: CardView
) : ViewBinding {
    /**
     * There is no separate root field: the refresh layout is the root.
     */
    override fun getRoot(): SwipeRefreshLayout = swipeRefreshLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStampMainBinding {
            val v = inflater.inflate(R.layout.fragment_stamp_main, parent, false)
            if (attachToParent) parent?.addView(v)
            // Lookups run in argument order, from textViewCurrentStamps to cardViewGoToCoupon; the
            // type each need call looks for is fixed by the matching constructor parameter.
            return FragmentStampMainBinding(v as SwipeRefreshLayout, v.need(R.id.textViewCurrentStamps), v.need(R.id.textViewMessage),
                v.need(R.id.recyclerViewStamp), v.need(R.id.imageViewQr), v.need(R.id.cardViewGoToCoupon))
        }
    }
}

/** Binding of R.layout.fragment_stamp_history: the stamp log list. */
class FragmentStampHistoryBinding(
    val swipeRefreshLayout: SwipeRefreshLayout,
    val recyclerViewHistory: RecyclerView,
    val textViewNoContents: TextView
) : ViewBinding {
    override fun getRoot(): SwipeRefreshLayout = swipeRefreshLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStampHistoryBinding {
            val v = inflater.inflate(R.layout.fragment_stamp_history, parent, false)
            if (attachToParent) parent?.addView(v)
            // Both the history list and textViewNoContents must be present in the layout, or need
            // throws.
            return FragmentStampHistoryBinding(v as SwipeRefreshLayout, v.need(R.id.recyclerViewHistory), v.need(R.id.textViewNoContents))
        }
    }
}

/**
 * File-private copy of the lookup helper; the exception message carries the resource name of the
 * missing ID.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
