/*
 * Forwards each coupon list emitted by a flow to the dialog's adapter, so the list view shows the
 * latest coupons.
 */
package com.torbezo.mars.dowhatuser_coupon.p0_room

import kotlinx.coroutines.flow.FlowCollector

import mars.nomad.com.dowhatuser_common.db.Coupon

internal class CouponListCollector(private val fragment: DFragmentOrderCoupon) : FlowCollector<List<Coupon>> {

    override suspend fun emit(value: List<Coupon>) {
        fragment.adapter?.submitList(value)
    }
}
