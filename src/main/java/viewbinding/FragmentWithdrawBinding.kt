/*
 * Binds the withdraw dialog's close button, check row and withdraw text. inflate creates the
 * layout and optionally attaches it, then resolves each child. An absent child throws with the
 * id's resource name, so a built binding never holds a missing view.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/**
 * Holds the views of fragment_withdraw that DFragmentWithdraw uses; the root is the swipe-dismiss frame.
 */
class FragmentWithdrawBinding(
    val frameLayout: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val linearLayoutCheck: LinearLayout,
    val textViewWithdraw: TextView
) : ViewBinding {
    override fun getRoot(): View = frameLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWithdrawBinding {
            val view = inflater.inflate(R.layout.fragment_withdraw, parent, false)
            // Attaching happens before the lookups run. With a null parent nothing is added.
            if (attachToParent) parent?.addView(view)
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The layout's root must be the swipe-dismiss frame, or this cast throws
            // ClassCastException.
            return FragmentWithdrawBinding(view as FrameLayoutSwipeDismiss, find(R.id.imageButtonClose), find(R.id.linearLayoutCheck), find(R.id.textViewWithdraw))
        }
    }
}
