/*
 * Several names for one step: every function here just calls processResponse on the response, so
 * they all behave the same.
 */
package response

import com.torbezo.mars.http.HttpResponse
import result.ApiResult

/** Turns a server response into ApiResult: Success when its result flag is set, else Error. */
object ResponseUnwrapper {
    inline fun <reified T : HttpResponse> unwrap(response: T): ApiResult<T> = response.processResponse()
    inline fun <reified T : HttpResponse> toApiResult(response: T): ApiResult<T> = response.processResponse()
    inline fun <reified T : HttpResponse> parse(response: T): ApiResult<T> = response.processResponse()
    inline fun <reified T : HttpResponse> from(response: T): ApiResult<T> = response.processResponse()
}

/**
 * Extension form of the same call. The result keeps the caller's exact response type T.
 */
inline fun <reified T : HttpResponse> T.unwrap(): ApiResult<T> = processResponse()
