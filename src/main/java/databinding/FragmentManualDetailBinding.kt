/*
 * Wraps an inflated guide-detail tree and resolves its app bar, background image, toolbar and web
 * view as properties when the binding is constructed. The properties are initialised in
 * declaration order from rootView. So every lookup runs once, inside the constructor, and later
 * reads cost nothing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import mars.nomad.com.dowhatuser_manual.R

/** Binding of R.layout.fragment_manual_detail: a guide item's header image, toolbar and page. */
class FragmentManualDetailBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    /**
     * Same object as the root, under a second name; no lookup happens for it.
     */
    val frameLayoutContainer: View = rootView
    val appbar: AppBarLayout = rootView.findViewById(R.id.appbar)
    val imageViewBg: ImageView = rootView.findViewById(R.id.imageViewBg)
    val toolBar: Toolbar = rootView.findViewById(R.id.toolBar)
    val webViewInFrame: WebView = rootView.findViewById(R.id.webViewInFrame)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentManualDetailBinding(inflater.inflate(R.layout.fragment_manual_detail, parent, false))
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
