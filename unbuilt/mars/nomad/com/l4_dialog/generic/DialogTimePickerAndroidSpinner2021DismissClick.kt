/*
 * Closes DialogTimePickerAndroidSpinner2021 without calling its time listener, and logs any
 * exception from dismiss.
 */
package mars.nomad.com.l4_dialog.generic

import android.view.View
import logging.ErrorLogger

class DialogTimePickerAndroidSpinner2021DismissClick(
    private val dialog: DialogTimePickerAndroidSpinner2021
) : (View) -> Unit {
    override fun invoke(it: View) {
        try{
            dialog.dismiss()
        }catch (e: Exception){
            ErrorLogger.e(e)
        }
    }
}
