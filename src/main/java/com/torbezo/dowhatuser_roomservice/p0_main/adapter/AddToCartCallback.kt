/*
 * Adds the given service to the cart through the adapter's cart view model, context and category
 * index when the item has valid inventory. Otherwise it shows a localized out-of-stock toast,
 * using the holder's item view context.
 */
package com.torbezo.dowhatuser_roomservice.p0_main.adapter

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.p0_main.adapter.AdapterRoomServiceItem.AdapterRoomServiceItemViewHolder
import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.entity.RoomService

internal class AddToCartCallback(
    private val service: RoomService,
    private val item: AdapterRoomServiceItem,
    private val holder: AdapterRoomServiceItemViewHolder
) : Function1<Unit, Unit> {

    /**
     * The Unit argument is ignored, so calling it with Unit runs the inventory check and then the
     * add or the toast.
     */
    override fun invoke(p1: Unit) {
        if (service.hasValidInventory()) {
            item.mViewModelCart.addCartItem(item.context, service, item.categoryIndex)
        } else {
            ErrorLogger.showToast(holder.itemView.context, LanguageUtils.getLocalizedText("botlang_1683085885561", "재고수량이 부족합니다."))
        }
    }
}
