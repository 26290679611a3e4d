/*
 * Lets a hotel-list flow builder emit the gugunHotelList field of a dong response as its value.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.dowhatuser_promotion_core.api.response.PromotionDongResponse
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 구군 호텔 리스트를 Flow로 방출한다.
 */
internal suspend fun FlowCollector<List<PromotionSimpleHotel>>.emitGugunHotelList(
    data: PromotionDongResponse,
) {
    // Emission suspends until the collector has processed the list.
    emit(data.gugunHotelList)
}
