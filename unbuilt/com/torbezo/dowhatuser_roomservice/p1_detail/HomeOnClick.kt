/*
 * Closes the dialog, then runs its home action.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import android.view.View
import logging.ErrorLogger

class HomeOnClick(private val dialog: RoomServiceDetailDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        try {
            dialog.dismiss()
            // Skipped if dismiss throws; any exception is logged, not rethrown.
            dialog.onClickHome()
        } catch (e: Exception) {
            ErrorLogger.sink.log(e)
        }
    }
}
