/*
 * Applies a selected option to the current room service unless that item is already in the cart,
 * in which case only an alert is shown.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert

class OptionSelectedCallback(private val dialog: RoomServiceDetailDialog) : (OptionWrapper) -> Unit {
    override fun invoke(option: OptionWrapper) {
        dialog.viewModel.run {
            try {
                roomService?.let {
                    // 장바구니에 이미 기존 객체가 존재할 경우 Dialog 표시
                    dialog.cartViewModel.findInCart(it)?.let {
                        // Shown instead of changing the option; the option list stays as it was.
                        DialogAlert(dialog.context,
                            LanguageUtils.getLocalizedText("order_purchase_option_selected",
                            "장바구니에 이미 해당 아이템이 존재합니다.\n장바구니에서 삭제 후 옵션을 변경할 수 있습니다.")).show()
                    } ?: {
                        // 옵션 변경 후 가격 업데이트
                        changeOption(option)
                        // Runs only when findInCart returns null; here it is the room service,
                        // read after changeOption.
                        dialog.updatePriceLabel(it.orderPrice)
                    }.invoke()
                }
            } catch (e: Exception) {
                // Exceptions are logged and not rethrown.
                ErrorLogger.sink.log(e)
            }
        }
    }
}
