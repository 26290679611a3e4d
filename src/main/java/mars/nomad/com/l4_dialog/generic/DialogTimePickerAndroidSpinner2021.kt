/*
 * Shows a full-screen dialog with hour (0–23) and minute (0–59) number pickers, optionally preset,
 * and hands the picked pair to the callback on confirm before dismissing. Cancel dismisses without
 * calling the callback. The binding is created in onCreate and cleared on detach, so the pickers
 * and click handlers are reachable only between those two points.
 */
package mars.nomad.com.l4_dialog.generic

import ag.CoroutineBlock
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.l4_dialog.R
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import nf.errorCatcher
import wj.DialogTimePickerAndroidSpinnerBinding

class DialogTimePickerAndroidSpinner2021(
    context: Context,
    val initialHour: Int? = null,
    val initialMinute: Int? = null,
    val callback: CoroutineBlock<Int?, Int?, Unit>
) : BaseNsFullScreenDialog(context) {

    private var binding: DialogTimePickerAndroidSpinnerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker_android_spinner, null, false)
        binding = DialogTimePickerAndroidSpinnerBinding.bind(v)
        setContentView(v)
        BaseNsFullScreenDialog.setFullScreen(this)
        apply {
            errorCatcher {
                // With wrapping off, scrolling stops at the ends, so 23 does not roll over to 0
                // and 59 does not roll over to 0.
                binding!!.numberPickerHour.wrapSelectorWheel = false
                binding!!.numberPickerMinute.wrapSelectorWheel = false
                binding!!.numberPickerHour.minValue = 0
                binding!!.numberPickerHour.maxValue = 23
                binding!!.numberPickerMinute.minValue = 0
                binding!!.numberPickerMinute.maxValue = 59
                // Initial values are applied after the ranges are set, so they are judged against
                // 0–23 and 0–59. A null leaves that picker at its current value.
                initialHour?.let { binding!!.numberPickerHour.value = initialHour }
                initialMinute?.let {
                    binding!!.numberPickerMinute.value = initialMinute
                }
            }
            errorCatcher {
                binding!!.textViewCancel setSafeOnClickListener {
                    dismiss()
                }
                binding!!.textViewConfirm setSafeOnClickListener {
                    // The callback type allows nulls, but here it always gets the two current
                    // picker values, as in (9, 30).
                    callback(
                        binding!!.numberPickerHour.value,
                        binding!!.numberPickerMinute.value,
                    )
                    dismiss()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the view binding once the window is detached, so the dialog no longer holds the
        // inflated views.
        binding = null
    }
}
