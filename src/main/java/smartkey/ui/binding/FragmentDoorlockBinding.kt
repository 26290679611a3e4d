/*
 * Holds the door-lock screen's views, found once by bind from an inflated fragment_doorlock view.
 * They are the close and settings images, the title, a Lottie animation, the connection state,
 * hint and pin texts, and the reconnect row.
 */
package smartkey.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.torbezo.dowhatuser_smartkey.R

/** The views of fragment_doorlock that the door-lock screen uses. */
class FragmentDoorlockBinding(
    private val rootView: View,
    val imageViewClose: ImageView,
    val imageViewSetting: ImageView,
    val textViewTitle: TextView,
    val lottieLayerName: LottieAnimationView,
    val textViewConnectState: TextView,
    val textViewHint: TextView,
    val textViewPin: TextView,
    val linearLayoutReconnect: LinearLayout
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Accepts any root View without a cast. Every id is searched inside view, so view must be
         * the layout root or contain all eight views.
         */
        @JvmStatic
        fun bind(view: View) = FragmentDoorlockBinding(
            view, view.findViewById(R.id.imageViewClose), view.findViewById(R.id.imageViewSetting),
            view.findViewById(R.id.textViewTitle), view.findViewById(R.id.lottieLayerName),
            view.findViewById(R.id.textViewConnectState), view.findViewById(R.id.textViewHint),
            view.findViewById(R.id.textViewPin), view.findViewById(R.id.linearLayoutReconnect)
        )
    }
}
