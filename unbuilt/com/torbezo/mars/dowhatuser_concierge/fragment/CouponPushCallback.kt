/*
 * Push callback for the cart that builds a LoadCouponBlock for the cart inside the block given to
 * processCoupon.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.camera.camera2.internal.x0_2
import mars.nomad.com.global.db.Push

internal class CouponPushCallback(private val cart: DFragmentConciergeCart) : (Push) -> Unit {
    override fun invoke(push: Push) {
        // 쿠폰 푸시를 받으면 쿠폰을 다시 불러옵니다.
        push.processCoupon {
            x0_2.o0(cart).g(LoadCouponBlock(cart))
        }
    }
}
