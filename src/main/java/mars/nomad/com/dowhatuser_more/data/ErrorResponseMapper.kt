/*
 * Turns a refused BaseResponseModel into an Exception and checks its result flag.
 */
package mars.nomad.com.dowhatuser_more.data

import com.torbezo.mars.http.BaseResponseModel

/** A refused response as the error the screens show: its code, which the language pack turns into a message. */
object ErrorResponseMapper {
    /**
     * Uses the code, or the message when the code is empty.
     */
    fun mappingError(response: BaseResponseModel): Exception = Exception(response.code.ifEmpty { response.message })
}

/** True when the server refused the request. */
fun BaseResponseModel.errorValidCheck(): Boolean = !result

/** The envelope the mapper reads. */
val BaseResponseModel.response: BaseResponseModel get() = this
