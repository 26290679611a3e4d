/*
 * Confirm action of the cancel dialog: passes the concierge to reserve.onCancelClick, then
 * dismisses the reserve dialog.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import ag.l_2

internal class DialogReserveSetEvent9Confirm(
        private val reserve: DialogReserve
) : l_2<Unit, Unit> {

    override fun invoke(it: Unit) {
        // 취소 액션
        reserve.onCancelClick.invoke(reserve.concierge)

        // 다이얼로그 닫고
        reserve.dismiss()
    }
}
