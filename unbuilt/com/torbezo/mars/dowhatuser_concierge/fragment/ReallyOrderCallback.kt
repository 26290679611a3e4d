/*
 * Places the concierge order once the user has picked a payment type and sequence. It maps the
 * payment type to a MobilePayViewModel constant, gathers the selected coupons and collects the
 * tryOrder flow in the fragment's lifecycleScope. The flow operators drive the fragment's UI: they
 * start a loading animation, re-enable the order button on completion or error and show a toast on
 * failure. On each result they refresh the coupons and navigate to the completion screen when an
 * order number came back.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment.findNavController
import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OrderCoupon
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel

class ReallyOrderCallback(
    private val cart: DFragmentConciergeCart,
    private val orderMemo: String,
    private val useRobotDelivery: Int,
) : (String, Int) -> Unit {

    override fun invoke(payType: String, paySeq: Int) {
        // Launching in lifecycleScope ties the collection to the fragment's lifecycle, so it is
        // cancelled when that lifecycle is destroyed.
        cart.lifecycleScope.launch {
            cart.cartViewModel
                .tryOrder(
                    orderMemo,
                    useRobotDelivery,
                    when (payType) {
                        "ON-SITE-CARD" -> MobilePayViewModel.PAID_BY_CARD
                        "ON-SITE-CASH" -> MobilePayViewModel.PAID_BY_CASH
                        "KAKAOPAY" -> MobilePayViewModel.PAID_BY_KAKAO
                        "PG" -> MobilePayViewModel.PAYMENT_CARD
                        "DEFERRED" -> MobilePayViewModel.PAYMENT_CHECKOUT
                        else -> ""
                    },
                    paySeq,
                    run {
                        // Only coupons that are selected and have is_use 0 are sent, each as
                        // OrderCoupon(targetItem, coupon_seq); for example, three coupons of which
                        // only one is selected and unused yield a one-element list.
                        val list = ArrayList<OrderCoupon>()
                        try {
                            cart.cartViewModel.couponList.value.forEach {
                                if (it.isSelected && it.is_use == 0) {
                                    list.add(
                                        OrderCoupon(
                                            it.targetItem,
                                            it.coupon_seq,
                                        )
                                    )
                                }
                            }
                            list
                        } catch (ex: Exception) {
                            ErrorLogger.logSink
                            // An error while reading couponList sends the order with no coupons
                            // instead of aborting it.
                            emptyList()
                        }
                    }.toMutableList(),
                )
                .onStart {
                    cart.apply {
                        startChasingLoadingAnimation(
                            LanguageUtils.getLocalizedText(
                                "loading_immediate_order",
                                "즉시 주문 신청 중입니다."
                            )
                        )
                    }
                }
                .onCompletion { cart.binding.btnOrder.isEnabled = true }
                .catch {
                    // This runs for errors from the upstream flow; it stops the animation itself
                    // and builds the toast text from the throwable through the core Exception
                    // type, using the fragment's context.
                    cart.binding.btnOrder.isEnabled = true
                    cart.apply {
                        stopChasingLoadingAnimation()
                        Toast.makeText(
                            requireContext(),
                            mars.nomad.com.a5_home_concierge_core.core_exceptions.Exception.fromThrowable(
                                it
                            ).getMessage(
                                requireContext(), "주문",
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                .collect {
                    // Every emitted result refreshes the coupon list, whether or not it carries an
                    // order number.
                    cart.cartViewModel.fetchCouponList()
                    // Navigation to the completion screen happens only for a non-null,
                    // non-empty order number.
                    if (it.data?.orderNumber?.isNotEmpty() == true) {
                        cart.apply {
                            // The completion screen receives FRAGMENT_CART under the "fragment"
                            // key.
                            findNavController(this).navigate(fragment.d2order_completed, Bundle().apply {
                                    putInt("fragment", DoWhatUserConstants.FRAGMENT_CART)
                                })
                        }
                    }
                }
        }
    }
}
