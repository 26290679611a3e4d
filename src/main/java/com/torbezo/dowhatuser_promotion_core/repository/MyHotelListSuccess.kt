/*
 * Emits a hotel-list response as-is to the collector it is called on; the hotel-list flow's
 * success branch calls it.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.dowhatuser_promotion_core.api.response.MyWishHotelListResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MyWishHotelListResponse>.emitHotelListResponse(response: MyWishHotelListResponse) {
    emit(response)
}
