/*
 * Selects the first tab, resets the default times, then refreshes the view.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import android.view.View

class DialogReserveSetEvent4(private val reserve: DialogReserve) : (View) -> Unit {
    override fun invoke(v: View) {
        reserve.binding!!.firstTab.isSelected = true
        reserve.binding!!.secondTab.isSelected = false
        reserve.binding!!.thirdTab.isSelected = false
        reserve.setDefaultTimes()
        // Makeup dialogs reapply the date selection instead of updating the time view.
        if (reserve.isMakeup) reserve.applyDateSelection()
        else reserve.updateReserveTimeView()
    }
}
