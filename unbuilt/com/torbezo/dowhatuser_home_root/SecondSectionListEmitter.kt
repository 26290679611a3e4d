/*
 * Feeds each emitted list into the notice adapter as a new mutable copy, and shows the notice
 * section only while the list has items.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import kotlinx.coroutines.flow.FlowCollector

class SecondSectionListEmitter(
    private val user: FragmentHomeUser
) : FlowCollector<List<Any?>> {

    override suspend fun emit(items: List<Any?>) {
        user.noticeAdapter?.submitList(items.toMutableList())
        setViewGroupVisibility(
            targetView = user.binding!!.layoutNotice,
            isVisible = items.isNotEmpty()
        )
    }
}
