/*
 * Function object that ignores the method and number it receives and launches the fragment's
 * reserveOrder with the stored item and memo.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

class OrderReserveConfirm(
    private val fragment: FragmentConciergeSub,
    private val item: Concierge2020,
    private val memo: String
) : (String, Int) -> Unit {
    override fun invoke(method: String, sp: Int) {
        fragment.lifecycleScope.launch {
            fragment.reserveOrder(item, memo)
        }
    }
}
