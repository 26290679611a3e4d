/*
 * Wraps one server response. The three result methods are aliases: each casts processResponse's
 * output to ApiResult of the wrapped type, unchecked because of erasure.
 */
package wrapper

import com.torbezo.mars.http.HttpResponse
import result.ApiResult

/** Holds a server response and turns it into ApiResult. */
class ResponseWrapper<T : HttpResponse>(val data: T) {
    val message: String get() = data.message

    @Suppress("UNCHECKED_CAST")
    fun toApiResult(): ApiResult<T> = data.processResponse<HttpResponse>() as ApiResult<T>

    fun toResult(): ApiResult<T> = toApiResult()

    fun asApiResult(): ApiResult<T> = toApiResult()
}
