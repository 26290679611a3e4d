/*
 * Renders each emitted count as the home fragment's badge.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import kotlinx.coroutines.flow.FlowCollector

class BadgeCountEmitter(
    private val user: FragmentHomeUser
) : FlowCollector<Number> {

    override suspend fun emit(count: Number) {
        // Truncates to Int, so 2.7 shows "2", and 0.4 becomes 0 and fails the nonzero visibility
        // check below.
        val value = count.toInt()
        val binding = user.binding!!
        setViewVisibleOrHidden(binding.textViewBadgeCount, value != 0)
        user.binding!!.textViewBadgeCount.text = value.toString()
    }
}
