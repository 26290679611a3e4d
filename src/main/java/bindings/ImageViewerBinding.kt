/*
 * Wraps the image viewer screen: a close button, a title and a ViewPager2 gallery. bind finds them
 * through the file's need helper, so a missing id throws a NullPointerException that names it.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import mars.nomad.com.dowhatuser_common.R

/** Binding of R.layout.fragment_image_viewer: its root and the views the code looks up. */
class ImageViewerBinding(
    val rootView: LinearLayout,
    val imageButtonClose: ImageButton,
    val textViewTitle: TextView,
    val viewPagerGallery: ViewPager2
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ImageViewerBinding {
            // Inflated detached, so bind receives the viewer root rather than parent, while
            // parent's layout params still apply.
            val view = inflater.inflate(R.layout.fragment_image_viewer, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The root cast to LinearLayout runs first, so a wrong root type fails with
         * ClassCastException before any lookup.
         */
        @JvmStatic
        fun bind(view: View): ImageViewerBinding = ImageViewerBinding(
            view as LinearLayout,
            view.need(R.id.imageButtonClose),
            view.need(R.id.textViewTitle),
            view.need(R.id.viewPagerGallery)
        )
    }
}

private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
