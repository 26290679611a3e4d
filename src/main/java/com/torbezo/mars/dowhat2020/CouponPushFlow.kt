package com.torbezo.mars.dowhat2020

import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import kotlinx.coroutines.flow.catch
import mars.nomad.com.global.db.Push

//쿠폰 클릭이후 적용 메서드
suspend fun ActivityRoot.collectCouponPush(
    push: Push
) {
    (navViewModel.value as CouponViewModel)
        .getCouponListFlow()
        .catch { e ->
            logCouponPushError(e)
        }
        .collect(
            CouponPushCollector(
                root = this,
                push = push
            )
        )
}
