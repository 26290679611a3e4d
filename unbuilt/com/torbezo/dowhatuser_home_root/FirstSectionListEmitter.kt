/*
 * Feeds each emitted list into the coupon adapter as a new mutable copy, and shows the coupon
 * section only while the list has items.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import kotlinx.coroutines.flow.FlowCollector

class FirstSectionListEmitter(
    private val user: FragmentHomeUser
) : FlowCollector<List<Any?>> {

    override suspend fun emit(items: List<Any?>) {
        user.couponAdapter?.submitList(items.toMutableList())
        setViewGroupVisibility(
            targetView = user.binding!!.layoutCoupon,
            isVisible = items.isNotEmpty()
        )
    }
}
