/*
 * Models an API call's lifecycle for UI observers and converts ApiResult values into it.
 */
package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

import result.ApiResult
import java.net.HttpURLConnection

/** State of an API call as a LiveData observer sees it: loading, then the result or the failure. */
sealed class ApiCallStatus<out T> {
    object Loading : ApiCallStatus<Nothing>()
    data class Success<out T>(val data: T) : ApiCallStatus<T>()
    class Error(val code: Int, val message: String, val exception: Exception? = null) : ApiCallStatus<Nothing>()

    companion object {
        fun ofLoading(): ApiCallStatus<Nothing> = Loading

        /**
         * Uses the fixed code 500 and the exception's toString, which is its class name plus
         * message, e.g. java.io.IOException: timeout; the exception itself is kept for inspection.
         */
        fun ofErrorException(e: Exception): ApiCallStatus<Nothing> =
            Error(HttpURLConnection.HTTP_INTERNAL_ERROR, e.toString(), e)
    }
}

/**
 * An ApiResult error becomes Error with exception left null, since only code and message carry
 * over.
 */
fun <T> ApiResult<T>.toApiCallStatus(): ApiCallStatus<T> = when (this) {
    is ApiResult.Success -> ApiCallStatus.Success(data)
    is ApiResult.Error -> ApiCallStatus.Error(code, message)
}
