/*
 * Feeds each emitted list into the congest adapter as a new mutable copy, and shows the congest
 * empty layout only when that list is empty.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import kotlinx.coroutines.flow.FlowCollector

class EmptyStateListEmitter(
    private val user: FragmentHomeUser
) : FlowCollector<List<Any?>> {

    override suspend fun emit(data: List<Any?>) {
        user.congestAdapter?.submitList(data.toMutableList())
        setViewVisibility(
            targetView = user.binding!!.layoutCongestEmpty,
            isVisible = data.isEmpty()
        )
    }
}
