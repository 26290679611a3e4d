/*
 * For each emitted coupon list, shows a detail dialog for the coupon whose coupon_seq equals the
 * push's msgKey as an integer.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.mars.dowhatuser_coupon.dialog.DialogCouponDetail
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.global.db.Push

class CouponPushCollector(
    private val root: ActivityRoot,
    private val push: Push
) : FlowCollector<List<Coupon>> {
    override suspend fun emit(value: List<Coupon>) {
        DialogCouponDetail(
            context = root,
            lifecycleOwner = root,
            item = value.firstOrNull {
                val msgKey = push.msgKey
                msgKey != null &&
                    it.coupon_seq == msgKey.toInt()
            } ?: return,
            mViewModel = root.navViewModel.value as CouponViewModel
        ).show()
    }
}
