/*
 * Binds fragment_alarm_setting: a swipe-dismiss root with a close button and one button for all
 * notifications. inflate is the only entry point; it inflates detached, adds to parent on request,
 * then builds the binding straight from the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_alarm_setting: the switch for all notifications. */
class FragmentAlarmSettingBinding(
    val dismissRoot: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val imageButtonAllAlarm: ImageButton
) : ViewBinding {
    override fun getRoot(): View = dismissRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_alarm_setting, parent, false).let {
                if (attachToParent) parent?.addView(it)
                // Children come from plain findViewById rather than need, so no message naming a
                // missing id is built here.
                FragmentAlarmSettingBinding(it as FrameLayoutSwipeDismiss, it.findViewById(R.id.imageButtonClose), it.findViewById(R.id.imageButtonAllAlarm))
            }
    }
}
