/*
 * When invoked, starts the DND order flow for the item in the fragment's lifecycle scope.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.lifecycle.lifecycleScope
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class OrderDndHandler(
    private val sub: FragmentConciergeSub,
    private val item: Concierge2020,
) : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {
        try {
            // The block waits until the lifecycle reaches STARTED. The try covers only the launch
            // call, not failures inside the coroutine.
            sub.lifecycleScope.launchWhenStarted { orderDndFlow(sub, item) }
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
