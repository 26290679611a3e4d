package com.torbezo.dowhatuser_roomservice.p2_cart

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.p2_cart.presentation.RoomServiceCartViewModel
import text.validation.CouponFormatter
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.datamodel.Target
import mars.nomad.com.dowhatuser_common.db.Coupon

/**
 * 룸서비스 장바구니에서 고른 쿠폰을 적용할 수 있는지 검사한다.
 * 적용할 수 없으면 안내 메시지를 띄우고 false 를 반환한다.
 */
internal class CouponValidator(
    private val cart: DFragmentRoomServiceCart,
) : (Coupon) -> Boolean {
    /**
     * coupon — 검사 대상 [Coupon].
     *
     * 반환값
     *  - true: 적용 가능 (검사 중 예외가 나도 true)
     *  - false: 적용 불가
     *
     * [Coupon.item_target_type] + [Coupon.target_list] 대상 검사와 장바구니 룸서비스 금액이
     * [Coupon.minimun_amount] 및 [RoomServiceCartViewModel] 의 쿠폰 적용 필요 금액 이상인지 검사한다.
     */
    override fun invoke(coupon: Coupon): Boolean {
        // The view model is fetched before the try block, so a failure here is not caught and
        // propagates instead of returning true.
        val cartViewModel = cart.cartViewModel
        val onShowMessage: (String) -> Unit = ShowCouponMessage(cart)
        try {
            ErrorLogger.sink.log("[220502] checkOrderCoupon coupon:" + coupon + " target_list:" + coupon.target_list)
            var requestCoupon = false
            // item_target_type 에 ROOMSERVICE 가 들어 있거나 ALL 이면 장바구니 전체가 대상
            val allRoomService = coupon.item_target_type?.contains("ROOMSERVICE") == true || coupon.item_target_type == "ALL"

            // This check only asks whether the coupon names a room service or category target at
            // all; whether the cart holds a matching item is checked after it.
            if(!allRoomService) {
                val cpTarget = coupon.target_list.find { it.target_type == "ROOMSERVICE" }
                val cpTargetCate = coupon.target_list.find { it.target_type == "ROOMSERVICE_CATEGORY" }
                if(cpTarget == null && cpTargetCate == null) {
                    onShowMessage(LanguageUtils.getLocalizedText("coupon_err_81", "\ucfe0\ud3f0 \uc0ac\uc6a9 \ub300\uc0c1\uc774 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."))
                    return false
                }
            }

            val roomServices = cartViewModel.cartItems.value
            // Only the first target whose key matches an item in the cart is used, so with several
            // matching targets the later ones never count toward the total.
            val targetService: Target? = coupon.target_list.find { it.target_type == "ROOMSERVICE" && roomServices.any { rs-> rs.roomservice_seq == it.target_key} }
            val targetServiceCate: Target? = coupon.target_list.find { it.target_type == "ROOMSERVICE_CATEGORY" && roomServices.any { rs-> rs.roomservice_category_seq == it.target_key}}

            if(allRoomService) { //전체 등록
                requestCoupon = true
            } else if(targetService != null) { //상품
                requestCoupon = true
            } else if(targetServiceCate != null){ //카테고리로 등록
                requestCoupon = true
            }
            // An empty cart goes to the "no applicable item" message even when the coupon covers
            // all room services.
            if(requestCoupon && roomServices.isNotEmpty()) {
                // A minimum that is missing, not a number, zero or negative counts as no minimum.
                // For example "0" or "abc" skips the minimum check.
                val minimunAmount = coupon.minimun_amount?.toDoubleOrNull()?.takeIf { it > 0.0 } //최소 주문가 체크.
                // Without a minimum the whole cart total is used even for a product or category
                // coupon, and it is still compared with requiredAmount.
                val total = if(minimunAmount != null) {
                    when {
                        // When both a product and a category target match, the product sum wins
                        // because it is checked first.
                        !allRoomService && targetService != null -> { //룸서비스 상품일 경우
                            roomServices.filter { it.roomservice_seq == targetService.target_key}.sumOf { it.orderPrice }
                        }

                        !allRoomService && targetServiceCate != null -> { //룸서비스 카테고리일 경우
                            roomServices.filter { it.roomservice_category_seq == targetServiceCate.target_key}.sumOf { it.orderPrice }
                        }

                        else -> {
                            //전체의 주문 총가
                            roomServices.sumOf { it.orderPrice }
                        }
                    }
                } else {
                    //전체의 주문 총가
                    roomServices.sumOf { it.orderPrice }
                }
                if(minimunAmount != null && total < minimunAmount) {
                    //최소 주문가 미만
                    val formatted = LanguageUtils.getLocalizedText("coupon_not_appliable_03", "\ucd5c\uc18c  !@\uc6d0 \uc774\uc0c1 \uc8fc\ubb38 \uc2dc, \ucfe0\ud3f0 \uc801\uc6a9\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4.")
                    // The message uses the parsed minimum converted to Int, so "5000.5" is shown
                    // as 5000.
                    val message = formatted.replace("!@", CouponFormatter.priceFormatter.format(minimunAmount.toInt()))
                    onShowMessage(message)
                    requestCoupon = false
                } else if(total < cartViewModel.useOrderCoupon(coupon)) {
                    //쿠폰 적용에 필요한 주문 금액 미만
                    val formatted = LanguageUtils.getLocalizedText("coupon_not_appliable_03", "\ucd5c\uc18c  !@\uc6d0 \uc774\uc0c1 \uc8fc\ubb38 \uc2dc, \ucfe0\ud3f0 \uc801\uc6a9\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4.")
                    val message = formatted.replace("!@", CouponFormatter.priceFormatter.format(cartViewModel.useOrderCoupon(coupon)))
                    onShowMessage(message)
                    requestCoupon = false
                }

                if(!requestCoupon) {
                    return false
                }

            } else {
                onShowMessage(LanguageUtils.getLocalizedText("coupon_not_appliable", "\uc801\uc6a9 \uac00\ub2a5\ud55c \uc0c1\ud488\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."))
                return false
            }
        } catch (e: Exception) {
            // 검사 중 예외가 나면 쿠폰 적용을 막지 않는다
        }
        return true
    }
}
