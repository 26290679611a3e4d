/*
 * Requests the hotel list from RenviNexApi, passing a language display name, and wraps the
 * response as an ApiResult.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import result.ApiResult
import checkinwaitapi.RenviNexApi
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_renvinex_core.api.response.HotelListResponse
import result.toApiResult

/**
 * 호텔 리스트 API 호출
 */
internal class HotelListCall(private val repository: CheckInWaitingRepositoryImpl) {
    /**
     * Takes an unused Unit; HotelListFlow passes this method by reference to
     * userNetwork.waitAndRun.
     */
    suspend operator fun invoke(unit: Unit): ApiResult<HotelListResponse> {
        val response = repository.api.createPlainApi(RenviNexApi::class.java)
            .getHotelList(LanguageUtils.getLanguageDisplayName(null))
        return response.toApiResult()
    }
}
