/*
 * Typed holder for an adapter_fr_detail_image item, a FrameLayout root with one ImageView. inflate
 * delegates to bind, so both paths run the same checked lookup.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_facility_resvervation.R

/** Binding of R.layout.adapter_fr_detail_image: its root and the views the code looks up. */
class AdapterFrDetailImageBinding(
    val rootView: FrameLayout,
    val imageView: ImageView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdapterFrDetailImageBinding {
            // Inflating without attaching returns the FrameLayout itself, which bind casts;
            // passing the parent still gives it the right layout params.
            val view = inflater.inflate(R.layout.adapter_fr_detail_image, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AdapterFrDetailImageBinding = AdapterFrDetailImageBinding(
            view as FrameLayout,
            view.need(R.id.imageView)
        )
    }
}

/**
 * Throws NullPointerException naming the missing id's resource name.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
