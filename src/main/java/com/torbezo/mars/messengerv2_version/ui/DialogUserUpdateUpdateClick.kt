/*
 * Dismisses the dialog, then calls onUpdate on every click, forced or not.
 */
package com.torbezo.mars.messengerv2_version.ui

import android.view.View

class DialogUserUpdateUpdateClick(private val dialog: DialogUserUpdate): (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        dialog.onUpdate(Unit)
    }
}
