/*
 * Click handler that, unless the update is forced, dismisses the dialog and then calls onJustUse.
 */
package com.torbezo.mars.messengerv2_version.ui

import android.view.View

class DialogUserUpdateJustUseClick(private val dialog: DialogUserUpdate): (View) -> Unit {
    override fun invoke(it: View) {
        if (!dialog.forceUpdate) {
            dialog.dismiss()
            dialog.onJustUse(Unit)
        }
    }
}
