/*
 * Each value emitted by a successful password check opens the coupon alert dialog, then runs the
 * given callback.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import kotlinx.coroutines.flow.FlowCollector

class PasswordCheckSuccessCollector(
    private val detail: DialogCouponDetail,
    private val callback: () -> Unit
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        detail.showCouponAlertDialog()
        callback()
    }
}
