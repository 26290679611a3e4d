/*
 * Closes the detail dialog on any click; the clicked view is not used.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import android.view.View

class CloseOnClick(private val dialog: RoomServiceDetailDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
