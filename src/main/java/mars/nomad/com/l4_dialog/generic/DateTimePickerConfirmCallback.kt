/*
 * Closes the date-time picker dialog, then passes its selectedDate to onSelection only when that
 * date is non-null.
 */
package mars.nomad.com.l4_dialog.generic

import android.view.View
import logging.ErrorLogger

class DateTimePickerConfirmCallback(private val dialog: CommonDateTimePickerDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        try {
            // Errors from dismissing or from the selection handler are logged, not rethrown.
            dialog.dismiss()
            dialog.selectedDate?.let {
                dialog.onSelection(it)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
