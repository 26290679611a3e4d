/*
 * Sealed result type. Error is an ApiResult<Nothing>, so it fits where any ApiResult<T> is
 * expected.
 */
package result

import com.torbezo.mars.http.HttpResponse
import java.net.HttpURLConnection

/** Result of every repository call: the response on success, or an error code and message. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    /**
     * Error is not a data class, so two errors compare by identity. message is a var and can be
     * rewritten after creation.
     */
    class Error(val code: Int, var message: String) : ApiResult<Nothing>()

    companion object {
        /**
         * Always uses 500 as the code.
         */
        fun error(message: String) = Error(HttpURLConnection.HTTP_INTERNAL_ERROR, message)
        fun failure(message: String) = error(message)
        /**
         * Builds a new Error with the same code and message, so later edits to the copy's message
         * leave the original alone.
         */
        fun fromError(error: Error) = Error(error.code, error.message)
        fun passError(error: Error) = fromError(error)
    }
}

inline fun <reified T : HttpResponse> T.toApiResult(): ApiResult<T> = processResponse()

inline fun <reified T : HttpResponse> T.toResult(): ApiResult<T> = processResponse()
