/*
 * Gives callers the image viewer cell's PhotoView as a property. inflate builds the cell detached,
 * attaches it only on request and delegates to bind, which any view already inflated from this
 * layout can also use.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.github.chrisbanes.photoview.PhotoView
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.adapter_image_viewer: its root and the views the code looks up. */
class AdapterImageViewerBinding(
    val rootView: FrameLayout,
    val photoView: PhotoView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdapterImageViewerBinding {
            // Passing false keeps the returned view the cell root, so bind's FrameLayout cast
            // holds even when a parent is given.
            val view = inflater.inflate(R.layout.adapter_image_viewer, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AdapterImageViewerBinding = AdapterImageViewerBinding(
            view as FrameLayout,
            view.need(R.id.photoView)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
