/*
 * Opens the detail dialog for the coupon whose sequence number matches the push's message key. The
 * coupon is looked up in the coupon list flow of the activity's navigation view model, which must
 * be a CouponViewModel; flow errors are logged.
 */
package com.torbezo.mars.dowhat2020

import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.dowhatuser_coupon.dialog.DialogCouponDetail
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import kotlinx.coroutines.flow.catch
import mars.nomad.com.global.db.Push
import logging.ErrorLogger

/** 쿠폰 푸시를 받으면 해당 쿠폰의 상세 다이얼로그를 띄운다 */
class CouponPushHandler(private val root: ActivityRoot, private val push: Push) : (Push) -> Unit {
    override fun invoke(it: Push) {
        // Collection starts only once the activity is started, and every list emission that
        // contains a match shows another dialog.
        root.lifecycleScope.launchWhenStarted {
            (root.navViewModel.value as CouponViewModel).getCouponListFlow().catch { err -> ErrorLogger.log(err.message) }
                .collect {
                    // Matching uses the push given to the constructor, not the invoked argument.
                    it.firstOrNull { it.coupon_seq == push.msgKey?.toInt() }?.let {
                        val dialog = DialogCouponDetail(root, root, it, root.navViewModel.value as CouponViewModel)
                        dialog.show()
                    }
                }
        }
    }
}
