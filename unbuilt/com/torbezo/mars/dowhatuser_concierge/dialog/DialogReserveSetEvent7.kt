/*
 * On a view click, calls DialogReserve.showMakeupTimePicker with the start flag set, the end flag
 * cleared and textViewTimeMakeup1.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import ag.l_2
import android.view.View

internal class DialogReserveSetEvent7(
        private val reserve: DialogReserve
) : l_2<View, Unit> {

    override fun invoke(it: View) {
        val isWantStart = true
        DialogReserve.showMakeupTimePicker(isWantStart, reserve, reserve.binding!!.textViewTimeMakeup1, isWantEnd = false)
    }
}
