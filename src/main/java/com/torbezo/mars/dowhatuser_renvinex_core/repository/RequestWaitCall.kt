/*
 * Sends a check-in wait request built from the hotel, reservation number, reservation name and
 * user phone number held at construction, and wraps the reply as an ApiResult.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import result.ApiResult
import checkinwaitapi.RenviNexApi
import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse
import result.toApiResult

/**
 * 체크인 대기 요청 API 호출
 */
internal class RequestWaitCall(
    private val repository: CheckInWaitingRepositoryImpl,
    private val hotelSeq: String,
    private val reservationNumber: String,
    private val reservationName: String,
    private val userPhoneNumber: String
) {
    suspend operator fun invoke(unit: Unit): ApiResult<WaitInfoResponse> {
        // Arguments go to requestWait in the order hotelSeq, reservationNumber, reservationName,
        // userPhoneNumber; reordering them sends mismatched fields.
        val response = repository.api.createPlainApi(RenviNexApi::class.java)
            .requestWait(
                hotelSeq,
                reservationNumber,
                reservationName,
                userPhoneNumber
            )
        return response.toApiResult()
    }
}
