/*
 * Wraps the remote-control layout, whose root is a FrameLayoutSwipeDismiss, and exposes its top
 * bar, temperature label, control-all button and two lists as fields. The only way this code
 * builds it is inflate. That method inflates unattached, adds the view to container only when
 * attach is true, then looks each child up by id once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_iot.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** The views of fragment_iot_remote (room-device remote). */
class FragmentIotRemoteBinding(
    val frameLayoutRoot: FrameLayoutSwipeDismiss,
    val layoutMobileTopBar: FrameLayout,
    val textViewTopBar: TextView,
    val textViewTemperature: TextView,
    val imageButtonControlAll: ImageButton,
    val recyclerViewIotGroup: RecyclerView,
    val recyclerViewIotList: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = frameLayoutRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentIotRemoteBinding {
            val v = inflater.inflate(R.layout.fragment_iot_remote, container, false)
            if (attach) container?.addView(v)
            // The root cast throws ClassCastException unless the layout's top element is a
            // FrameLayoutSwipeDismiss; getRoot later returns that same object.
            return FragmentIotRemoteBinding(
                v as FrameLayoutSwipeDismiss, v.findViewById(R.id.layoutMobileTopBar), v.findViewById(R.id.textViewTopBar),
                v.findViewById(R.id.textViewTemperature), v.findViewById(R.id.imageButtonControlAll),
                v.findViewById(R.id.recyclerViewIotGroup), v.findViewById(R.id.recyclerViewIotList)
            )
        }
    }
}
