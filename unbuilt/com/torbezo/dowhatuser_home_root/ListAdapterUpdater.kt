/*
 * Passes each emitted list to the menu adapter as is, without copying, when that adapter exists.
 */
package com.torbezo.dowhatuser_home_root

import kotlinx.coroutines.flow.FlowCollector

class ListAdapterUpdater(
    private val user: FragmentHomeUser
) : FlowCollector<List<Any?>> {

    override suspend fun emit(data: List<Any?>) {
        user.menuAdapter?.submitList(data)
    }
}
