/*
 * Handles the add-to-cart click: checks required options, then asks the cart view model to add the
 * item, with AddToCartCallback finishing the add.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import android.view.View

class AddToCartOnClick(private val dialog: RoomServiceDetailDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.viewModel.roomService?.also { item ->
            if (item.hasOption()) {
                // 필수 옵션 확인 실패 시 중단
                if(!dialog.viewModel.checkRequiredOptions(dialog.context))
                    // Stops here; orderCount stays unchanged.
                    return
                dialog.orderCount++
            }
            // 카트 추가
            dialog.cartViewModel.requestAddToCart(dialog.context, item, AddToCartCallback(item, dialog))
        }
    }
}
