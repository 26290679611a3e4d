/*
 * Click handler that dismisses the dialog, then invokes the dialog's onClickSelfCheckIn callback
 * with Unit.
 */
package com.torbezo.dowhatuser_home_root.dialog

import callback.ClickCallback
import android.view.View

internal class DialogParasHomeFloatingSetEvent4(
    private val dialog: DialogParasHomeFloating
    ) : ClickCallback<View, Unit> {

    override fun invoke(it: View) {
        dialog.dismiss()
        dialog.onClickSelfCheckIn.invoke(Unit)
    }
}
