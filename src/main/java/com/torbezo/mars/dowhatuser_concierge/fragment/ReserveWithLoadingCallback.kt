/*
 * Follows the same add-then-open-reservation flow as ReserveWithDeleteCallback, but its second
 * handler is passed by name as onClickHome. That handler shows the fragment's loading indicator
 * and ignores any exception from showLoading.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.mars.dowhatuser_concierge.dialog.DialogReserve
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class ReserveWithLoadingCallback(
    private val sub: FragmentConciergeSub,
    private val concierge: Concierge2020,
) : () -> Unit {
    override fun invoke() {
        // The requireContext calls here have no surrounding catch, unlike the onClickHome handler
        // below.
        sub.cartViewModel.addConciergeItem(sub.requireContext(), concierge) {
            DialogReserve(
                sub.requireContext(),
                sub,
                sub.orderViewModel,
                sub.miscViewModel.value,
                concierge,
                { concierge2020: Concierge2020 ->
                    sub.orderReserve(concierge2020)
                },
                onClickHome = {
                    try {
                        sub.showLoading()
                    } catch (ignore: Exception) {
                    }
                })
                .show()
        }
    }
}
