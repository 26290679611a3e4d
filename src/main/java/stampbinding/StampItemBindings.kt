/*
 * Two bindings whose views the caller passes in. Neither has inflate or bind, so the adapter must
 * look up each view itself before building them.
 */
package stampbinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of R.layout.adapter_stamp_history (the adapter looks its views up). */
class StampHistoryItemBinding(
    val rootView: FrameLayout,
    val textViewDate: TextView,
    val textViewHistoryText: TextView,
    val textViewReason: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}

/** Binding of R.layout.adapter_stamp_icon (the adapter looks its view up). */
class StampIconItemBinding(val rootView: FrameLayout, val imageViewIcon: ImageView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
