/*
 * Reads the guest's stamp data as flows: one page of stamp log entries for a page number, and the
 * hotel's stamp summary response.
 */
package com.torbezo.mars.dowhatuser_stamp.data.repository

import com.torbezo.mars.dowhatuser_stamp.data.api.response.HotelStampResponse
import com.torbezo.mars.dowhatuser_stamp.data.entity.StampLog
import kotlinx.coroutines.flow.Flow

/** The guest's stamps at the current hotel. */
interface StampRepository {
    fun getStampLog(page: Int): Flow<List<StampLog>>
    fun getHotelStampInfo(): Flow<HotelStampResponse>
}
