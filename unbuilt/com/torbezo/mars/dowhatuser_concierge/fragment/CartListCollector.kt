/*
 * Redraws the cart screen each time a new cart list is emitted. Every branch depends only on
 * whether the list is empty, on two display-type flags and on the payment setting. All reads and
 * writes go through the held DFragmentConciergeCart, so its binding must be alive whenever the
 * flow emits. After the views are toggled, the list goes to the adapter and the fragment
 * recomputes its own totals.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.core.content.ContextCompat
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import text.validation.CouponFormatter.PriceFormatter
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants

/**
 * Collector<List<Concierge2020>> 를 선언합니다.
 */
internal class CartListCollector(private val cart: DFragmentConciergeCart) : FlowCollector<List<Concierge2020>> {
    override suspend fun emit(value: List<Concierge2020>) {
        // 장바구니가 비었음을 표시합니다.
        cart.binding.viewEmpty.setViewVisibleOrHidden(value.isEmpty())
        // 장바구니 아이템 리스트를 보여줍니다.
        cart.binding.layoutCartList.setViewGroupVisibleOrHidden(value.isNotEmpty())
        cart.binding.layoutEmptyCart.setViewGroupVisibleOrHidden(value.isEmpty())

        // Only the summary display type touches the summary, badge, count and total views; other
        // types leave them as they were.
        if (DoWhatUserConstants.isCartSummaryType()) {
            cart.binding.layoutCartSummary.setViewGroupVisibleOrHidden(value.isNotEmpty())
            cart.binding.layoutSummaryEmpty.setViewGroupVisibleOrHidden(value.isEmpty())
            cart.binding.layoutOrderSummary.setViewGroupVisibleOrHidden(value.isNotEmpty())

            // 담긴 수량 표시를 갱신합니다.
            val itemMinusCartAllCount = value.sumOf { repeat -> repeat.count }
            cart.binding.layoutCountBadge.setViewGroupVisibleOrHidden(itemMinusCartAllCount > 0)
            // A total of 99 shows "99", and 100 or more shows "99+".
            cart.binding.textViewCount.text = if (itemMinusCartAllCount < 100) itemMinusCartAllCount.toString() else "99+"

            // 결제 금액을 변경합니다.
            val priceChapter = cart.cartViewModel.getTotalPrice() - cart.cartViewModel.getDiscountAmount()
            val formatted = PriceFormatter.formatPrice(priceChapter)
            cart.binding.textViewTotalPrice.text = formatted + LanguageUtils.getLocalizedText("text_won", "원")
        }

        // 어댑터의 아이템 리스트를 변경합니다.
        cart.adapter?.submitList(value)
        // Runs on every emission, including an empty list, after the adapter has received the new
        // list.
        cart.updateTotalPrice()
        cart.updatePriceText()
        // 결제 사용 시 결제 레이아웃을 보여줍니다.
        val showPaymentLayout = DoWhatAccessUtil.checkUsePayment() && value.isNotEmpty()
        // An empty cart hides the payment layout even when payment is in use.
        cart.binding.layoutPayment.setViewGroupVisibleOrHidden(showPaymentLayout)

        if (DoWhatUserConstants.isCartButtonStyleType()) {
            // 장바구니가 비었으면 주문 버튼을 비활성화합니다.
            if (value.isEmpty()) {
                cart.binding.textViewOrder.setBackgroundResource(R.drawable.btype_btn_con_ac_n_transparent)
                cart.binding.textViewOrder.setTextColor(ContextCompat.getColor(cart.requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorDfd3e3))
                cart.binding.textViewOption.setBackgroundResource(com.torbezo.mars.dowhatuser_concierge.R.drawable.btype_op_btn_24_n)
                cart.binding.textViewOption.setTextColor(ContextCompat.getColor(cart.requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorC6c8c9))
                // Disabling the layout stops order clicks while the grey, transparent styling
                // shows the empty state.
                cart.binding.layoutOrderButton.isEnabled = false
            } else {
                cart.binding.textViewOrder.setBackgroundResource(R.drawable.btype_btn_con_ac_n)
                cart.binding.textViewOrder.setTextColor(ContextCompat.getColor(cart.requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.color602172))
                cart.binding.textViewOption.setBackgroundResource(com.torbezo.mars.dowhatuser_concierge.R.drawable.btype_op_btn_24)
                cart.binding.textViewOption.setTextColor(ContextCompat.getColor(cart.requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.color602172))
                // Both branches set the same five properties, so no style from an earlier emission
                // carries over.
                cart.binding.layoutOrderButton.isEnabled = true
            }
        }
    }
}
