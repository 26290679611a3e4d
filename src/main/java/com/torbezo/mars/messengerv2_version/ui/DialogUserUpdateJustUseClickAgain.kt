/*
 * Click handler with the same rule: if the update is not forced, dismiss the dialog, then call
 * onJustUse.
 */
package com.torbezo.mars.messengerv2_version.ui

import android.view.View

class DialogUserUpdateJustUseClickAgain(private val dialog: DialogUserUpdate): (View) -> Unit {
    override fun invoke(it: View) {
        if (!dialog.forceUpdate) {
            dialog.dismiss()
            dialog.onJustUse(Unit)
        }
    }
}
