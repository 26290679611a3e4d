/*
 * Binding for the web cell of the main screen. inflate builds R.layout.viewholder_main_url and
 * returns its root FrameLayout together with the WebView inside it.
 */
package rc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.webkit.WebView
import android.widget.FrameLayout
import com.torbezo.dowhatuser_home_root.R

/** Binds the views of viewholder_main_url that the code uses. */
class ViewholderMainUrlBinding(private val rootView: FrameLayout, val webViewContents: WebView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ViewholderMainUrlBinding {
            val v = inflater.inflate(R.layout.viewholder_main_url, parent, false)
            if (attach) parent?.addView(v)
            // The root must be a FrameLayout. No WebView settings are applied here; the view keeps
            // whatever the layout gives it.
            return ViewholderMainUrlBinding(v as FrameLayout, v.findViewById(R.id.webViewContents))
        }
    }
}
