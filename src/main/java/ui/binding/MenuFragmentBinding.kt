/*
 * Wraps an already inflated menu view: only bind exists, and it needs the root to be a
 * FrameLayoutSwipeDismiss, or the cast throws.
 */
package ui.binding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.view.LayoutMenuTopbar
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_menu: the menu dialog's top bar over the container of the chosen section. */
class MenuFragmentBinding(val frameLayoutRoot: FrameLayoutSwipeDismiss) : ViewBinding {
    /**
     * Looked up at construction with plain findViewById, without the need check that the dialog
     * bindings use.
     */
    val layoutTopbar: LayoutMenuTopbar = frameLayoutRoot.findViewById(R.id.layoutTopbar)
    val frameLayoutContainer: FrameLayout = frameLayoutRoot.findViewById(R.id.frameLayoutContainer)

    override fun getRoot(): FrameLayoutSwipeDismiss = frameLayoutRoot

    companion object {
        @JvmStatic
        fun bind(view: View): MenuFragmentBinding = MenuFragmentBinding(view as FrameLayoutSwipeDismiss)
    }
}
