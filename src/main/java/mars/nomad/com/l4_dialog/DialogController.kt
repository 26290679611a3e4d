/*
 * Keeps a list of the dialogs currently on screen, each stored as a DialogEntry tagged with a uuid
 * supplied by the caller. The open methods append an entry for a Dialog or a DialogFragment. The
 * dismissed overloads remove entries by that uuid and log the outcome, so each open needs a later
 * dismiss with the same uuid. Every method locks on the list itself.
 */
package mars.nomad.com.l4_dialog

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import text.validation.CouponFormatter
import logging.ErrorLogger
import model.DialogEntry

class DialogController {
    // Dialogs that are currently shown, matched by uuid on dismiss
    @JvmField
    val openDialogs = arrayListOf<DialogEntry>()

    fun dialogDismissed(dialog: Dialog, uuid: String) {
        try {
            synchronized(openDialogs) {
                ErrorLogger.log("[DialogController][D] dismiss : ${CouponFormatter.shortName(dialog.javaClass.name)}, $uuid")
                // Removes every entry with this uuid, not just the first: for uuids a, b, a,
                // dismissing a leaves only b and logs true, and a repeat call logs false.
                val result = openDialogs.removeAll { it.uuid == uuid }
                ErrorLogger.log("[DialogController][D] dismiss : ${CouponFormatter.shortName(dialog.javaClass.name)}, dismissed = $result")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same removal as the Dialog overload; only the log tag differs.
     */
    fun dialogDismissed(dialog: DialogFragment, uuid: String) {
        try {
            synchronized(openDialogs) {
                ErrorLogger.log("[DialogController][DF] dismiss : ${CouponFormatter.shortName(dialog.javaClass.name)}, $uuid")
                val result = openDialogs.removeAll { it.uuid == uuid }
                ErrorLogger.log("[DialogController][DF] dismiss : ${CouponFormatter.shortName(dialog.javaClass.name)}, dismissed = $result")
            }
        } catch (e: Exception) {
        }
    }

    fun openDialog(dialog: Dialog, uuid: String) {
        try {
            synchronized(openDialogs) {
                // Passes 0 here, while openDialogFragment passes 1 and fills dialogFragment
                // instead.
                val entry = DialogEntry(0, dialog, uuid = uuid)
                ErrorLogger.log("[DialogController][D] opened : ${CouponFormatter.shortName(dialog.javaClass.name)}, $uuid")
                openDialogs.add(entry)
            }
        } catch (e: Exception) {
        }
    }

    fun openDialogFragment(dialogFragment: DialogFragment, uuid: String) {
        try {
            synchronized(openDialogs) {
                val entry = DialogEntry(1, dialogFragment = dialogFragment, uuid = uuid)
                ErrorLogger.log("[DialogController][DF] opened : ${CouponFormatter.shortName(dialogFragment.javaClass.name)}, $uuid")
                openDialogs.add(entry)
            }
        } catch (e: Exception) {
        }
    }
}
