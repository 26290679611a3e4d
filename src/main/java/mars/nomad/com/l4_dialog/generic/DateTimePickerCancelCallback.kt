/*
 * Closes the given date-time picker dialog when invoked with a view.
 */
package mars.nomad.com.l4_dialog.generic

import android.view.View

class DateTimePickerCancelCallback(private val dialog: CommonDateTimePickerDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
