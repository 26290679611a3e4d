/*
 * Wraps the notice detail layout, whose root is a FrameLayoutSwipeDismiss, with its close button,
 * title and web view. inflate creates the tree unattached and adds it to parent only when attach
 * is true. It then looks up the three children by id once.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss
import android.view.View
import com.torbezo.dowhatuser_home_root.R

/** Binds the views of fragment_notice_detail that the code uses. */
class FragmentNoticeDetailBinding(private val rootView: FrameLayoutSwipeDismiss, val imageButtonClose: ImageButton, val textViewTitle: TextView, val webViewInFrame: WebView) : ViewBinding {
    override fun getRoot(): FrameLayoutSwipeDismiss = rootView
    /**
     * An alias for the root, so callers can reach the swipe-dismiss frame under this name; getRoot
     * and this getter always return the same object.
     */
    val swipeDismiss get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): FragmentNoticeDetailBinding {
            val v = inflater.inflate(R.layout.fragment_notice_detail, parent, false)
            if (attach) parent?.addView(v)
            return FragmentNoticeDetailBinding(v as FrameLayoutSwipeDismiss, v.findViewById(R.id.imageButtonClose), v.findViewById(R.id.textViewTitle), v.findViewById(R.id.webViewInFrame))
        }
    }
}
