/*
 * Binds the hour and minute pickers and the cancel and confirm texts of a dialog view inflated
 * elsewhere. bind only wraps that view. Every lookup runs while the binding is constructed, so a
 * missing id fails inside bind and not later.
 */
package wj

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.coupon.binding.need
import mars.nomad.com.l4_dialog.R

/** Binding of R.layout.dialog_time_picker_android_spinner: the two pickers and the two buttons of DialogTimePickerAndroidSpinner2021. */
class DialogTimePickerAndroidSpinnerBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    val numberPickerHour: NumberPicker = rootView.need(R.id.numberPickerHour)
    val numberPickerMinute: NumberPicker = rootView.need(R.id.numberPickerMinute)
    val textViewCancel: TextView = rootView.need(R.id.textViewCancel)
    val textViewConfirm: TextView = rootView.need(R.id.textViewConfirm)

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogTimePickerAndroidSpinnerBinding(view)
    }
}
