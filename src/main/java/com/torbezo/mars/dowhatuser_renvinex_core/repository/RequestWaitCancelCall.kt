/*
 * Sends the check-in wait cancel request, with no arguments, and wraps the HttpResponse reply as
 * an ApiResult.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import result.ApiResult
import checkinwaitapi.RenviNexApi
import com.torbezo.mars.http.HttpResponse
import result.toApiResult

/**
 * 체크인 대기 취소 API 호출
 */
internal class RequestWaitCancelCall(private val repository: CheckInWaitingRepositoryImpl) {
    /**
     * The Unit parameter matches the other call classes passed to waitAndRun.
     */
    suspend operator fun invoke(unit: Unit): ApiResult<HttpResponse> {
        val response = repository.api.createPlainApi(RenviNexApi::class.java).requestWaitCancel()
        return response.toApiResult()
    }
}
