package mars.nomad.com.dowhatuser_common.dialog

import android.view.View
import logging.ErrorLogger

/**
 * Click handler for the emergency dialog: stops the colour animation, then closes the dialog.
 */
internal class UserEmergencyDialogSetEvent1(private val dialog: UserEmergencyDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        // Reads the dialog's static flags; the value itself is not used
        UserEmergencyDialog.DEFAULT_FLAGS
        // Cancelled before dismiss; a failure is logged and the dismiss still happens.
        try { dialog.colorAnimator?.cancel() } catch (e: Exception) { ErrorLogger.error(e) }
        dialog.dismiss()
    }
}
