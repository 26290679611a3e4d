/*
 * Binds fragment_green_card: a swipe-dismiss frame, a content layout, a collapsing app bar with a
 * toolbar and close button, and the green-card list. bind just wraps the given root, and the six
 * lookups run as property initializers. The root is not cast, so it may be any View.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.torbezo.mars.dowhatuser_concierge.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Views of fragment_green_card that DFragmentGreenCard and its app-bar listener bind: the green-card choices under a collapsing bar. */
class FragmentGreenCardBinding(private val rootView: View) : ViewBinding {
    val frameLayoutRoot: FrameLayoutSwipeDismiss = rootView.findViewById(R.id.frameLayoutRoot)
    val linearLayoutContentsRoot: LinearLayout = rootView.findViewById(R.id.linearLayoutContentsRoot)
    val appBar: AppBarLayout = rootView.findViewById(R.id.appBar)
    val toolBar: FrameLayout = rootView.findViewById(R.id.toolBar)
    val imageButtonClose: ImageButton = rootView.findViewById(R.id.imageButtonClose)
    val recyclerViewGreenCard: RecyclerView = rootView.findViewById(R.id.recyclerViewGreenCard)
    /** The app-bar listener's names for the bar and its back (close) button. */
    val appBarLayout get() = appBar
    val backButton get() = imageButtonClose

    override fun getRoot(): View = rootView

    companion object {
        /**
         * There is no inflate here; the caller inflates the layout and passes its root.
         */
        @JvmStatic
        fun bind(view: View) = FragmentGreenCardBinding(view)
    }
}
