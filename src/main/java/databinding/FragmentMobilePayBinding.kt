/*
 * Binds the payment layout, a FrameLayout root holding a WebView, by splitting inflate from bind.
 * inflate adds the view to the parent only on request and then delegates to bind. bind can also be
 * called on a view inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_order.R

/** Binding of R.layout.fragment_mobile_pay: the payment page's web view. */
class FragmentMobilePayBinding(val rootView: FrameLayout, val webView: WebView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMobilePayBinding {
            val view = inflater.inflate(R.layout.fragment_mobile_pay, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentMobilePayBinding = FragmentMobilePayBinding(view as FrameLayout, view.findViewById(R.id.webView))
    }
}
