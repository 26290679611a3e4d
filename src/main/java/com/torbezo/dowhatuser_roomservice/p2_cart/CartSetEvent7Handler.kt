/*
 * Places an order for the cart: directly when direct ordering is enabled, otherwise after a
 * confirmation dialog. The direct path collects the view model's order flow in the fragment's
 * lifecycle scope, with loading shown around it and errors passed to the fragment's catch flow.
 * ReallyOrderCollector receives each emitted value. The dialog path hands the robot delivery flag
 * on to OrderMemoCallback.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OrderCoupon
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.p3_order.dialog.DialogOrderAsk

class CartSetEvent7Handler(private val cart: DFragmentRoomServiceCart) : (Int) -> Unit {

    override fun invoke(useRobotDelivery: Int) {
        try {

            // Orders right away when set, otherwise asks for confirmation first
            if (DoWhatUserConstants.isDirectOrderEnabled) {

                // The memo is read before the coroutine starts, so the order uses the text present
                // at the moment of the call.
                val memo = cart.binding!!.memoInput.text.toString()

                cart.lifecycleScope.launch {
                    cart.cartViewModel.tryOrder(
                        orderMemo = memo,
                        useRobotDelivery = useRobotDelivery,
                        coupon = try {
                            cart.cartViewModel.couponList.value
                                .filter {
                                    // Only coupons that are selected and have is_use equal to 0
                                    // are sent, each paired with its targetItem and coupon_seq.
                                    it.isSelected && it.is_use == 0
                                }.map {
                                    OrderCoupon(
                                        targetItem = it.targetItem,
                                        couponSeq = it.coupon_seq
                                    )
                                }
                        }catch (e:Exception){ErrorLogger.logException(e)
                            // If building the coupon list fails, the error is logged and the order
                            // still goes out with no coupons.
                            listOf()}
                    )
                        .catch(cart.catchFlow())
                        .onStart(cart.startLoadingFlow())
                        .onCompletion(cart.stopLoadingFlow())
                        .collect(ReallyOrderCollector(cart))
                }

            } else {
                val roomServices = cart.cartViewModel.cartItems.value
                val dialog = DialogOrderAsk(
                    context = cart.requireContext(),
                    fragment = cart.fragment,
                    orderType = 0,
                    orderHintString =
                    if (roomServices.size == 1) {
                        // A hint appears only when the cart holds exactly one item; with zero or
                        // two or more items, an empty string is passed.
                        roomServices[0].order_hint.toString()
                    } else "",
                    onClickOrder = OrderMemoCallback(cart,useRobotDelivery)
                )
                dialog.show()
            }
        } catch (e: Exception) {ErrorLogger.logException(e) }
    }
}
