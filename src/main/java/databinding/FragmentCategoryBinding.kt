/*
 * Binds fragment_category, a swipe-dismissable list screen with a back button, title, date filter
 * text, empty-state text, a SwipeRefreshLayout and a RecyclerView. inflate inflates detached,
 * optionally attaches, then delegates to bind, which resolves every child once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_category: its root and the views the code looks up. */
class FragmentCategoryBinding(
    val rootView: FrameLayoutSwipeDismiss,
    val swipeDismiss: FrameLayoutSwipeDismiss,
    val imageViewBack: ImageView,
    val textViewTopTitle: TextView,
    val textViewDateFilter: TextView,
    val textViewNoContents: TextView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentCategoryBinding {
            val view = inflater.inflate(R.layout.fragment_category, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentCategoryBinding = FragmentCategoryBinding(
            view as FrameLayoutSwipeDismiss,
            view as FrameLayoutSwipeDismiss,
            view.need(R.id.imageViewBack),
            view.need(R.id.textViewTopTitle),
            view.need(R.id.textViewDateFilter),
            view.need(R.id.textViewNoContents),
            view.need(R.id.swipeRefreshLayout),
            view.need(R.id.recyclerView)
        )
    }
}

/**
 * A null from findViewById for any id turns into a NullPointerException naming that id, so after
 * bind returns, the recycler and refresh-layout fields hold real views.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
