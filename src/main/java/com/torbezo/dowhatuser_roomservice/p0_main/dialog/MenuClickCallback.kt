/*
 * Show-menu click handler: hands the dialog's category to its onClickItem callback, then dismisses
 * the dialog.
 */
package com.torbezo.dowhatuser_roomservice.p0_main.dialog

import callback.ClickCallback
import android.view.View

class MenuClickCallback(
    private val notice: DialogRoomServiceCategoryNotice
): (View) -> Unit {
    override fun invoke(item: View) {
        notice.onClickItem.invoke(notice.category)
        notice.dismiss()
    }
}
