/*
 * Binds the air-conditioner remote sheet: a close icon, a switch card with its label, and a
 * temperature row of minus, value and plus, along with a speed label. inflate creates the view
 * under the given container and fills the constructor from plain findViewById lookups. No bind
 * exists for views inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torbezo.mars.dowhatuser_iot.R

/** The air-con sheet's views (dialog_iot_remote_temperature). */
class DialogIotRemoteTemperatureBinding(
    private val rootView: View,
    val imageViewBg: ImageView,
    val imageviewClosePopup: ImageView,
    val cardViewSwitch: ViewGroup,
    val textviewSwitch: TextView,
    val linearLayoutContainer: LinearLayout,
    val imageViewMinus: ImageView,
    val textViewTemperature: TextView,
    val imageViewPlus: ImageView,
    val textViewTempSpeed: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): DialogIotRemoteTemperatureBinding {
            val v = inflater.inflate(R.layout.dialog_iot_remote_temperature, container, false)
            // The container, when given, still supplies LayoutParams to the inflated view. It
            // becomes a child only when attach is true and container is not null.
            if (attach) container?.addView(v)
            return DialogIotRemoteTemperatureBinding(
                v, v.findViewById(R.id.imageViewBg), v.findViewById(R.id.imageviewClosePopup), v.findViewById(R.id.cardViewSwitch),
                v.findViewById(R.id.textviewSwitch), v.findViewById(R.id.linearLayoutContainer), v.findViewById(R.id.imageViewMinus),
                v.findViewById(R.id.textViewTemperature), v.findViewById(R.id.imageViewPlus), v.findViewById(R.id.textViewTempSpeed)
            )
        }
    }
}
