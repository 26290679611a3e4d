/*
 * Wraps one page of the media viewer: a zoomable PhotoView for images and a RelativeLayout layer
 * for video, both found right after inflation.
 */
package bf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.github.chrisbanes.photoview.PhotoView
import com.torbezo.mars.dowhat2020.R

/** Holds the views of item_media_viewer (one page of the media viewer). */
class ItemMediaViewerBinding(
    private val rootView: FrameLayout,
    val imageViewContent: PhotoView,
    val relativelayoutVideoLayer: RelativeLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemMediaViewerBinding {
            // Inflated detached so the page view itself is returned; it is added to parent only
            // when attachToParent is true and parent is not null.
            val view: View = inflater.inflate(R.layout.item_media_viewer, parent, false)
            if (attachToParent) parent?.addView(view)
            return ItemMediaViewerBinding(view as FrameLayout, view.findViewById(R.id.imageViewContent), view.findViewById(R.id.relativelayoutVideoLayer))
        }
    }
}
