/*
 * Fetches the current wait information with no request arguments and wraps the WaitInfoResponse
 * reply as an ApiResult.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import result.ApiResult
import checkinwaitapi.RenviNexApi
import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse
import result.toApiResult

/**
 * 대기 정보 API 호출
 */
internal class WaitDataCall(private val repository: CheckInWaitingRepositoryImpl) {
    /**
     * The Unit argument is ignored; WaitDataFlow passes this method by reference.
     */
    suspend operator fun invoke(unit: Unit): ApiResult<WaitInfoResponse> {
        val response = repository.api.createPlainApi(RenviNexApi::class.java).getWaitData()
        return response.toApiResult()
    }
}
