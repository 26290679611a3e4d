/*
 * Binds the simple top bar layout. inflate inflates it detached from the parent and requires a
 * close ImageButton and a title TextView, throwing a NullPointerException naming whichever ID is
 * missing. It wraps the two views with the FrameLayout root.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

class TopBarBinding(
    val rootView: FrameLayout,
    val closeButton: ImageButton,
    val titleText: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
    /**
     * Returns the same ImageButton as closeButton under the name of its layout ID, so code can use
     * either name for one view.
     */
    val imageButtonClose get() = closeButton

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): TopBarBinding {
            val view = layoutInflater.inflate(R.layout.layout_top_bar, viewGroup, false)
            val imageButtonClose = view.findViewById<ImageButton>(R.id.imageButtonClose)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageButtonClose))
            val textViewTitle = view.findViewById<TextView>(R.id.textViewTitle)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewTitle))
            return TopBarBinding(
                rootView = view as FrameLayout,
                closeButton = imageButtonClose,
                titleText = textViewTitle
            )
        }
    }
}
