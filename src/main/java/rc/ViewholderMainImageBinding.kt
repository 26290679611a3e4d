/*
 * Binding for the image cell of the main screen. inflate builds R.layout.viewholder_main_image,
 * detached unless attach is set, and picks out its one ImageView.
 */
package rc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.widget.FrameLayout
import android.widget.ImageView
import com.torbezo.dowhatuser_home_root.R

/** Binds the views of viewholder_main_image that the code uses. */
class ViewholderMainImageBinding(private val rootView: FrameLayout, val imageViewContents: ImageView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ViewholderMainImageBinding {
            val v = inflater.inflate(R.layout.viewholder_main_image, parent, false)
            if (attach) parent?.addView(v)
            // The cast needs a FrameLayout root. With the defaults, inflate(inflater) returns a
            // row with no parent that was never attached.
            return ViewholderMainImageBinding(v as FrameLayout, v.findViewById(R.id.imageViewContents))
        }
    }
}
