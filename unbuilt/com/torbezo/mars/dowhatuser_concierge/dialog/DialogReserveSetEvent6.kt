/*
 * Second click handler that also opens the reserve time picker.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import android.view.View

class DialogReserveSetEvent6(private val reserve: DialogReserve) : (View) -> Unit {
    override fun invoke(v: View) {
        reserve.showReserveTimePicker()
    }
}
