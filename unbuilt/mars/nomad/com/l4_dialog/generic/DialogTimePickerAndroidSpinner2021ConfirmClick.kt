/*
 * Confirm handler for DialogTimePickerAndroidSpinner2021. It reads the hour and minute picker
 * values, closes the dialog and passes both numbers to timeSetListener. Any failure, including a
 * null binding, is logged instead of thrown.
 */
package mars.nomad.com.l4_dialog.generic

import android.view.View
import logging.ErrorLogger

class DialogTimePickerAndroidSpinner2021ConfirmClick(
    private val dialog: DialogTimePickerAndroidSpinner2021
) : (View) -> Unit {
    override fun invoke(it: View) {
        try{
            dialog.binding!!.let {
                it.hourPicker.clearFocus()
                it.minutePicker.clearFocus()
                val h = it.hourPicker.value
                val m = it.minutePicker.value
                ErrorLogger.d("Selection : $h : $m")
                // Both values are read before the dismiss, so the listener still gets them after
                // the dialog closes.
                dialog.dismiss()
                dialog.timeSetListener.invoke(h, m)
            }
        }
        catch (e: Exception){
            ErrorLogger.e(e)
        }
    }
}
