/*
 * Collects the typed view holders of the alarm screens. Two fragment layouts inflate themselves,
 * and two list-row layouts only bind views inflated elsewhere. Every holder resolves its children
 * through the file's own need, so a missing id throws at construction with the id's resource name
 * rather than later, at first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import mars.nomad.com.dowhatuser_alarm.R
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

/** Binding of R.layout.fragment_user_alarm: the alarm inbox. */
class FragmentUserAlarmBinding(
    val rootView: View,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val recyclerViewAlarm: RecyclerView,
    val linearLayoutNoContents: LinearLayout
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_user_alarm, parent, false).let {
                if (attachToParent) parent?.addView(it)
                FragmentUserAlarmBinding(it, it.need(R.id.swipeRefreshLayout), it.need(R.id.recyclerViewAlarm), it.need(R.id.linearLayoutNoContents))
            }
    }
}

/** Binding of R.layout.fragment_user_alarm_detail: one hotel's messages. */
class FragmentUserAlarmDetailBinding(
    val swipeFrame: FrameLayoutSwipeDismiss,
    val imageButtonClose: ImageButton,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val recyclerViewAlarm: RecyclerView,
    val linearLayoutNoContents: LinearLayout
) : ViewBinding {
    override fun getRoot(): View = swipeFrame

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.fragment_user_alarm_detail, parent, false).let {
                if (attachToParent) parent?.addView(it)
                // The root is cast to FrameLayoutSwipeDismiss, so this layout must have that view
                // at its top or the cast throws ClassCastException; that same frame is what
                // getRoot returns.
                FragmentUserAlarmDetailBinding(it as FrameLayoutSwipeDismiss, it.need(R.id.imageButtonClose), it.need(R.id.swipeRefreshLayout),
                    it.need(R.id.recyclerViewAlarm), it.need(R.id.linearLayoutNoContents))
            }
    }
}

/** Binding of R.layout.adapter_alarm_depth1: a hotel's row in the inbox. */
class AdapterAlarmDepth1Binding(
    val linearLayoutCell: LinearLayout,
    val imageViewHotelLogo: ImageView,
    val textViewHotelName: TextView,
    val textViewCount: TextView,
    val textViewMsg: TextView,
    val textViewDate: TextView
) : ViewBinding {
    override fun getRoot(): View = linearLayoutCell

    companion object {
        @JvmStatic
        fun bind(v: View) = AdapterAlarmDepth1Binding(v as LinearLayout, v.need(R.id.imageViewHotelLogo), v.need(R.id.textViewHotelName),
            v.need(R.id.textViewCount), v.need(R.id.textViewMsg), v.need(R.id.textViewDate))
    }
}

/** Binding of R.layout.adapter_alarm_depth_2: one message of a hotel. */
class AdapterAlarmDepth2Binding(
    val rootView: View,
    val textViewHeaderDate: TextView,
    val imageviewLogo: ImageView,
    val textViewTimeLine: TextView,
    val textViewMsg: TextView,
    val cardViewFrame: CardView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(v: View) = AdapterAlarmDepth2Binding(v, v.need(R.id.textViewHeaderDate), v.need(R.id.imageviewLogo),
            v.need(R.id.textViewTimeLine), v.need(R.id.textViewMsg), v.need(R.id.cardViewFrame))
    }
}

/**
 * Because it is private at top level, this helper is visible only in this file, which lets each
 * binding file declare its own need without clashing.
 */
private fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
