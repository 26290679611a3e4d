/*
 * Wraps an already inflated QR scanner view: the CameraX PreviewView that shows the camera feed,
 * two overlay texts and a close frame.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_common.R

/** The QR scanner (fragment_qr_camera): the camera's preview, its two overlay texts and close. */
class QrCameraBinding(
    private val rootView: View,
    val viewFinder: PreviewView,
    val textViewOverlay1: TextView,
    val textViewOverlay2: TextView,
    val frameLayoutClose: FrameLayout
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Takes any root View without a cast and finds each child at once. There is no inflate, so
         * the caller has to supply the view.
         */
        @JvmStatic
        fun bind(v: View) = QrCameraBinding(v, v.findViewById(R.id.viewFinder), v.findViewById(R.id.textViewOverlay1),
            v.findViewById(R.id.textViewOverlay2), v.findViewById(R.id.frameLayoutClose))
    }
}
