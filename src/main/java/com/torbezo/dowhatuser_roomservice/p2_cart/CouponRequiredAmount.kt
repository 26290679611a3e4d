package com.torbezo.dowhatuser_roomservice.p2_cart

import mars.nomad.com.dowhatuser_common.db.Coupon

/**
 * 쿠폰을 적용하는 데 필요한 최소 주문 금액을 장바구니 ViewModel 에서 가져온다.
 */
internal class CouponRequiredAmount(
    private val cart: DFragmentRoomServiceCart,
) : (Coupon) -> Int {
    /**
     * coupon — 필요 금액을 구할 [Coupon].
     *
     * 반환값 — [DFragmentRoomServiceCart.cartViewModel] 의 `useOrderCoupon` 결과.
     */
    override fun invoke(coupon: Coupon): Int = cart.cartViewModel.useOrderCoupon(coupon)
}
