/*
 * Click handler that only dismisses the given category notice dialog when tapped.
 */
package com.torbezo.dowhatuser_roomservice.p0_main.dialog

import callback.ClickCallback
import android.view.View

class CloseClickCallback(
    private val notice: DialogRoomServiceCategoryNotice
): (View) -> Unit {
    override fun invoke(item: View) {
        notice.dismiss()
    }
}
