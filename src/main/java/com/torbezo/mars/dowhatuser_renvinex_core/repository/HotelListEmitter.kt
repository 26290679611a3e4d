/*
 * Forwards the hotelList of a successful hotel list response to the collector given at
 * construction.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.HotelListResponse
import com.torbezo.mars.dowhatuser_renvinex_core.entity.DoWhatHotel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 호텔 리스트 응답 데이터 Flow로 전송
 */
internal class HotelListEmitter(private val collector: FlowCollector<List<DoWhatHotel>>) {
    suspend operator fun invoke(data: HotelListResponse) {
        // The list is emitted as one value, and an empty list is emitted as is.
        collector.emit(data.hotelList)
    }
}
