/*
 * Another click handler that dismisses its DialogReserve, ignoring the clicked view.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import android.view.View

class DialogReserveSetEvent2(private val reserve: DialogReserve) : (View) -> Unit {
    override fun invoke(v: View) {
        reserve.dismiss()
    }
}
