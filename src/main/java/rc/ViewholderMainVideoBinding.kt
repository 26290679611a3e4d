/*
 * Binding for the video cell of the main screen. inflate builds R.layout.viewholder_main_video and
 * returns its root, an inner frame, a preview ImageView and an ExoPlayer PlayerView.
 */
package rc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import com.torbezo.dowhatuser_home_root.R

/** Binds the views of viewholder_main_video that the code uses. */
class ViewholderMainVideoBinding(private val rootView: FrameLayout, val frameLayoutRoot: FrameLayout, val imageViewPreview: ImageView, val textureViewContents: PlayerView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): ViewholderMainVideoBinding {
            val v = inflater.inflate(R.layout.viewholder_main_video, parent, false)
            if (attach) parent?.addView(v)
            // textureViewContents is typed PlayerView, so its id must point to a PlayerView.
            // frameLayoutRoot is found by id under the root, so it is rootView itself if the root
            // carries that id.
            return ViewholderMainVideoBinding(v as FrameLayout, v.findViewById(R.id.frameLayoutRoot), v.findViewById(R.id.imageViewPreview), v.findViewById(R.id.textureViewContents))
        }
    }
}
