package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.HotelResponse
import mars.nomad.com.dowhatuser_common.db.HotelData2020

internal suspend fun FlowCollector<HotelData2020>.emitHotelData(
    response: HotelResponse
) {
    // A null hotelData ends the call without emitting, so the collector must allow zero values.
    response.hotelData?.let { hotelData ->
        // If there is data, emit it. Otherwise, don't emit anything.
        emit(hotelData)
    }
}
