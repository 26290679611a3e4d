/*
 * Click handler that only dismisses the given DialogParasHomeFloating and forwards nothing.
 */
package com.torbezo.dowhatuser_home_root.dialog

import callback.ClickCallback
import android.view.View

internal class DialogParasHomeFloatingSetEvent1(
    private val dialog: DialogParasHomeFloating
) : ClickCallback<View, Unit> {

    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
