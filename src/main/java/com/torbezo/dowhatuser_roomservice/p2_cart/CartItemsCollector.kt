/*
 * Redraws the room service cart screen each time an item list arrives. Empty and non-empty lists
 * toggle opposite sets of views, and with cart summary enabled it also fills the badge and a
 * discounted total. It then feeds the adapter, refreshes price and coupon text, and gates the
 * order button on the minimum order price. Every view goes through cart.binding!!, so emissions
 * must arrive while the binding is set.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import androidx.core.content.ContextCompat
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import logging.ErrorLogger
import text.validation.CouponFormatter

internal class CartItemsCollector(
	private val cart: DFragmentRoomServiceCart
) : FlowCollector<List<RoomService>> {
	override suspend fun emit(value: List<RoomService>) {
		val items = value
		// An empty list shows the empty and empty-coupon views and hides the list and price
		// containers; a non-empty list does the reverse.
		setViewVisibleOrHidden(cart.binding!!.emptyView, items.isEmpty())
		setViewGroupVisibleOrHidden(cart.binding!!.cartListContainer, items.isNotEmpty())
		setViewGroupVisibleOrHidden(cart.binding!!.emptyCouponView, items.isEmpty())
		setViewGroupVisibility(cart.binding!!.priceContainer, items.isNotEmpty())
		if (DoWhatUserConstants.isCartSummaryEnabled()) {
			setViewGroupVisibleOrHidden(cart.binding!!.noticeContainer, items.isEmpty())
			setViewGroupVisibleOrHidden(cart.binding!!.discountContainer, items.isNotEmpty())
			var totalCount = 0
			// The badge counts units, not rows: counts 3 and 2 give 5, and a total of 120 shows
			// 99+.
			for (item in items) totalCount += item.count
			setViewGroupVisibleOrHidden(cart.binding!!.cartBadge, totalCount > 0)
			cart.binding!!.countText.text = if (totalCount < 100) totalCount.toString() else "99+"
			val totalPriceText = cart.binding!!.totalPriceText
			val total = cart.cartViewModel.totalOrderPrice()
			val model = cart.cartViewModel
			// Discount of the selected coupon, 0 when none is selected or it cannot be computed
			val discount = try {
				model.selectedCoupon.value?.let { model.useOrderCoupon(it) } ?: 0
			} catch (e: Exception) {
				ErrorLogger.logException(e)
				0
			}
			// A total of 20000 with a discount of 3000 is shown as the formatted 17000 followed by
			// the localized currency suffix.
			totalPriceText.text = CouponFormatter.formatPrice(total - discount) + LanguageUtils.getLocalizedText("text_won", "\uc6d0")
		}
		cart.cartAdapter?.submitList(items)
		cart.updateTotalPrice()
		cart.updateCouponText()
		// Payment options appear only when payment is allowed, the cart has items and the summary
		// layout is off.
		setViewGroupVisibleOrHidden(cart.binding!!.paymentContainer, DoWhatAccessUtil.checkUsePayment() && items.isNotEmpty() && !DoWhatUserConstants.isCartSummaryEnabled())
		try {
			// Below the minimum, for example a total of 8000 against 10000, the button takes
			// color9B, stops being clickable and shows the formatted minimum in place of !@. Any
			// failure is logged and leaves the button as it was.
			if (cart.cartViewModel.totalOrderPrice() < cart.cartViewModel.minOrderPriceState.value) {
				cart.binding!!.orderButton.setCardBackgroundColor(ContextCompat.getColor(cart.requireContext(), R.color.color9B))
				val minAmountText = LanguageUtils.getLocalizedText("dowhat_minAmount_02", "!@\uc6d0 \uc774\uc0c1 \uc8fc\ubb38 \uac00\ub2a5")
				cart.binding!!.orderButtonText.text = minAmountText.replace("!@", CouponFormatter.formatPrice(cart.cartViewModel.minOrderPriceState.value))
				cart.binding!!.orderButton.isClickable = false
			} else {
				cart.binding!!.orderButton.setCardBackgroundColor(ContextCompat.getColor(cart.requireContext(), R.color.colorPrimaryDoWhat))
				cart.binding!!.orderButtonText.text = LanguageUtils.getLocalizedText("myhotel_04_roomservice_03_cart_09", "\uc8fc\ubb38\ud558\uae30")
				cart.binding!!.orderButton.isClickable = true
			}
		} catch (e: Exception) {
			ErrorLogger.logException(e)
		}
	}
}
