/*
 * Binds the wheel-picker dialog of title, wheel, cancel and confirm. inflate builds the layout
 * with no parent and passes each child, found by plain findViewById, straight to the constructor,
 * with no separate bind step.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import mars.nomad.com.l4_dialog.R
import wheelpicker.WheelPicker

/** Binding of R.layout.common_generic_dialog_2020: a title, a wheel of choices, cancel and confirm. */
class CommonGenericDialog2020Binding(
    private val rootView: View,
    val imageViewBg: ImageView,
    val textViewTitle: TextView,
    val wheelPicker: WheelPicker,
    val textViewCancel: TextView,
    val textViewConfirm: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CommonGenericDialog2020Binding {
            // With a null parent, the XML root's layout attributes produce no LayoutParams, so
            // whoever shows this view sets its size. rootView itself is private and is reached
            // through getRoot.
            val v = inflater.inflate(R.layout.common_generic_dialog_2020, null, false)
            return CommonGenericDialog2020Binding(v, v.findViewById(R.id.imageViewBg), v.findViewById(R.id.textViewTitle),
                v.findViewById(R.id.wheelPicker), v.findViewById(R.id.textViewCancel), v.findViewById(R.id.textViewConfirm))
        }
    }
}
