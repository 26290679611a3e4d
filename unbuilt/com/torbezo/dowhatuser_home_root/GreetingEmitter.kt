/*
 * Rewrites the greeting text whenever customer data is emitted.
 */
package com.torbezo.dowhatuser_home_root

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.CustomerData2020

class GreetingEmitter(
    private val user: FragmentHomeUser
) : FlowCollector<CustomerData2020> {

    /**
     * The emitted data is not read; the name comes from the view model's customer manager at the
     * moment of each emission.
     */
    override suspend fun emit(data: CustomerData2020) {
        user.binding!!.textViewGreeting.text = StringBuilder()
            .append("Hello, ")
            .append(user.homeViewModel.customerManager.getCustomerName())
            .toString()
    }
}
