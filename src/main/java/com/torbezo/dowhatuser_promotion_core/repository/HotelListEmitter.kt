/*
 * Forwards the hotel list carried by a promotion search response to a flow collector, one emission
 * per response.
 */
package com.torbezo.dowhatuser_promotion_core.repository

import com.torbezo.dowhatuser_promotion_core.api.response.PromotionSearchResponse
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<PromotionSimpleHotel>>.emitHotelList(
    response: PromotionSearchResponse
) {
    // An empty list is still emitted as is.
    emit(response.hotelList)
}
