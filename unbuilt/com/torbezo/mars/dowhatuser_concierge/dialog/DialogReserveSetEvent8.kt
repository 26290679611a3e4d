/*
 * On a view click, calls DialogReserve.showMakeupTimePicker with the start flag cleared, the end
 * flag set and textViewTimeMakeup2.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import ag.l_2
import android.view.View

internal class DialogReserveSetEvent8(
        private val reserve: DialogReserve
) : l_2<View, Unit> {

    override fun invoke(it: View) {
        val isWantStart = false
        DialogReserve.showMakeupTimePicker(isWantStart, reserve, reserve.binding!!.textViewTimeMakeup2, isWantEnd = true)
    }
}
