/*
 * Adds the concierge item through the cart view model and passes it a lambda that opens a
 * reservation dialog for the item. The dialog gets the fragment, its order view model and misc
 * state, plus two handlers. One reserves the item the dialog hands back through orderReserve. The
 * other calls deleteClean on that item.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.mars.dowhatuser_concierge.dialog.DialogReserve
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class ReserveWithDeleteCallback(
    private val sub: FragmentConciergeSub,
    private val concierge: Concierge2020,
) : () -> Unit {
    override fun invoke() {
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
                { concierge2020: Concierge2020 ->
                    sub.deleteClean(concierge2020)
                },
            ).show()

        }
    }
}
