/*
 * Decides whether a coupon may be used on the concierge cart, and on the first rule it fails it
 * shows a localized toast and returns false. The class is a (Coupon) -> Boolean function object
 * that holds the cart fragment and reads the items and discount calculation of the fragment's
 * cartViewModel. The checks run in order: the coupon must target concierge items at all, the cart
 * must hold matching items, the matching sum must reach the minimum amount, and that sum must not
 * be below the discount.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.db.Coupon
import text.validation.CouponFormatter

class CouponApplicableCheck(
    private val cart: DFragmentConciergeCart
) : (Coupon) -> Boolean {

    /**
     * Runs with cartViewModel as receiver, so cartItems and calculateCouponDiscount resolve on it,
     * and reaches true by falling through when no check returns false.
     */
    override fun invoke(it: Coupon): Boolean = with(cart.cartViewModel) {
        // Each failing branch calls this once before it returns false.
        val showMessage = { msg: String ->
            ErrorLogger.showToast(cart.requireContext(), msg)
        }
        // In the first check, a null item_target_type fails both the CONCIERGE and the ALL test,
        // so such a coupon passes only through a CONCIERGE or CONCIERGE_CATEGORY entry in
        // target_list.
        try {
            // 1. check if there's any target in this coupon referencing concierge
           if (it.item_target_type?.contains("CONCIERGE") != true &&
               it.item_target_type != "ALL" &&
               it.target_list.find { it.target_type == "CONCIERGE" } == null &&
               it.target_list.find { it.target_type == "CONCIERGE_CATEGORY" } == null
           ) return false.apply { showMessage(LanguageUtils.getLocalizedText("coupon_err_81", "쿠폰 사용 대상이 올바르지 않습니다.")) }

            // 2. check if there's any item in that cart matches the coupon
            val CART_QUERY = 1
            // These local codes say which items count toward the minimum: the whole cart, one
            // concierge's items or one category's items, while EMPTY_QUERY means the coupon is
            // rejected.
            val CONCIERGE_QUERY = 2
            val CATEGORY_QUERY = 3
            val EMPTY_QUERY = 0

            // This is the first concierge target whose target_key equals some cart item's
            // concierge_seq; any later matching target is ignored in the sum.
            val existingConciergeTarget = it.target_list.find {
                it.target_type == "CONCIERGE" &&
                        cartItems.value.any { c -> c.concierge_seq == it.target_key }
            }

            // This is the first category target whose target_key equals some cart item's
            // concierge_category_seq, and it is used only when no concierge target matched.
            val existingCategoryTarget = it.target_list.find {
                it.target_type == "CONCIERGE_CATEGORY" &&
                        cartItems.value.any { c -> c.concierge_category_seq == it.target_key }
            }

            // item_target_type takes precedence over target_list, and a concierge target takes
            // precedence over a category target; a coupon that passed step 1 only through
            // target_list but has no matching cart item ends up with EMPTY_QUERY.
            val TARGET_QUERY_TYPE =
                if (it.item_target_type?.contains("CONCIERGE") == true ||
                    it.item_target_type == "ALL"
                ) CART_QUERY
                else if (existingConciergeTarget != null) CONCIERGE_QUERY
                else if (existingCategoryTarget != null) CATEGORY_QUERY
                else EMPTY_QUERY

            // Both an empty cart and EMPTY_QUERY fall to the else branch with the
            // no-applicable-item message.
            if (TARGET_QUERY_TYPE != EMPTY_QUERY && cartItems.value.isNotEmpty()) {
                var cartSum = 0
                // minimun_amount is a string, and a null, non-numeric, zero or negative value
                // means no minimum; for example "abc" gives null and skips to the whole-cart sum.
                val expectAmount = it.minimun_amount?.toDoubleOrNull()
                var isEnoughAmountInCart = true
                if (expectAmount != null && expectAmount > 0) {
                    isEnoughAmountInCart =
                        when (TARGET_QUERY_TYPE) {
                            CART_QUERY -> {
                                cartSum = cartItems.value.sumOf { it.orderPrice }
                                cartSum >= expectAmount
                            }
                            CONCIERGE_QUERY -> {
                                // Example: with target_key 5 and minimum 30000, items with
                                // concierge_seq 5 at 20000 and 15000 plus an item with
                                // concierge_seq 7 at 10000 give a cartSum of 35000, so the check
                                // passes.
                                cartSum = cartItems.value.filter {
                                    existingConciergeTarget != null &&
                                            it.concierge_seq == existingConciergeTarget.target_key
                                }.sumOf { it.orderPrice }
                                cartSum >= expectAmount
                            }
                            else -> {
                                cartSum = cartItems.value.filter {
                                    existingCategoryTarget != null &&
                                            it.concierge_category_seq == existingCategoryTarget.target_key
                                }.sumOf { it.orderPrice }
                                cartSum >= expectAmount
                            }
                        }
                } else {
                    // without a minimum amount the whole cart is compared with the discount
                    cartSum = cartItems.value.sumOf { it.orderPrice }
                }
                // isEnoughAmountInCart can be false only when a minimum was set, and the minimum
                // is shown truncated to Int, so 29999.9 is shown as 29999.
                if (!isEnoughAmountInCart) return false.apply {
                    showMessage(
                        LanguageUtils.getLocalizedText(
                            "coupon_not_appliable_03",
                            "최소  !@원 이상 주문 시, 쿠폰 적용이 가능합니다."
                        ).replace(
                            "!@",
                            CouponFormatter.formatPrice(expectAmount?.toInt())
                        )
                    )
                }
               else if (cartSum < calculateCouponDiscount(it)) return false.apply {
                    // Even when the minimum is met, the coupon is rejected if the summed amount is
                    // below calculateCouponDiscount, and the message then shows the discount as
                    // the minimum order amount.
                    showMessage(
                        LanguageUtils.getLocalizedText(
                            "coupon_not_appliable_03",
                            "최소  !@원 이상 주문 시, 쿠폰 적용이 가능합니다."
                        ).replace(
                            "!@",
                            CouponFormatter.formatPrice(calculateCouponDiscount(it))
                        )
                    )
                }
            } else {
                return false.apply { showMessage(LanguageUtils.getLocalizedText("coupon_not_appliable", "적용 가능한 상품이 없습니다.")) }
            }
        } catch (e: Exception) {
            ErrorLogger.logSink
        }
        return true
    }
}
