package com.torbezo.dowhatuser_roomservice.p2_cart

/**
 * 주문 메모 입력이 끝나면 입력된 메모와 useRobotDelivery 값으로 주문을 진행한다.
 */
internal class OrderMemoCallback(
    private val cart: DFragmentRoomServiceCart,
    private val useRobotDelivery: Int,
) : (String) -> Unit {
    /**
     * memo — 입력된 주문 메모 string.
     */
    override fun invoke(memo: String) {
        // The useRobotDelivery value fixed at construction is sent with every memo this callback
        // receives.
        cart.reallyOrder(memo, useRobotDelivery)
    }
}
