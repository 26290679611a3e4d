/*
 * Binds the tour screen's swipe-dismiss root, its top bar and the frame that holds the category or
 * item page. All three lookups run once, while the binding is constructed.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.view.LayoutTopBar
import mars.nomad.com.dowhatuser_tour.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Views of fragment_tour that DFragmentTour binds: the swipe-dismiss root, its top bar and the container of the category or item page. */
class FragmentTourBinding(private val rootView: View) : ViewBinding {
    val frameLayoutRoot: FrameLayoutSwipeDismiss = rootView.findViewById(R.id.frameLayoutRoot)
    val frameLayoutContainer: FrameLayout = rootView.findViewById(R.id.frameLayoutContainer)
    val layoutTopbar: LayoutTopBar = rootView.findViewById(R.id.layoutTopbar)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with attachToRoot false, so the parent only supplies layout params. The root is
         * then added by hand when attachToParent is set. A null parent adds nothing, whatever the
         * flag says.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentTourBinding(inflater.inflate(R.layout.fragment_tour, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
