/*
 * Binds R.layout.fragment_web_view: a LinearLayout root with a close frame, a title, two image
 * views named back and front, and the WebView. inflate always inflates detached and then attaches
 * if asked, and bind fails fast on the first missing view.
 */
package mars.nomad.com.dowhatuser_common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.fragment_web_view: its root and the views the code looks up. */
class FragmentWebViewBinding(
    val rootView: LinearLayout,
    val frameLayoutClose: FrameLayout,
    val textViewTitle: TextView,
    val imageViewWebViewBack: ImageView,
    val imageViewWebViewFront: ImageView,
    val webViewInFrame: WebView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentWebViewBinding {
            val view = inflater.inflate(R.layout.fragment_web_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Arguments are evaluated in order: the root cast runs first, then the lookups, so the
         * exception names the first absent id among them.
         */
        @JvmStatic
        fun bind(view: View): FragmentWebViewBinding = FragmentWebViewBinding(
            view as LinearLayout,
            view.need(R.id.frameLayoutClose),
            view.need(R.id.textViewTitle),
            view.need(R.id.imageViewWebViewBack),
            view.need(R.id.imageViewWebViewFront),
            view.need(R.id.webViewInFrame)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
