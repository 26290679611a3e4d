package com.torbezo.mars.http

import decoder.StringDecoder
import result.ApiResult
import java.net.HttpURLConnection

open class BaseResponseModel {
    var result: Boolean = false
    var message: String = ""
    var code: String = ""

    override fun toString(): String {
        return "BaseResponseModel(result=$result, message='$message', code='$code')"
    }

    inline fun <reified T : BaseResponseModel> processResponse(): ApiResult<T> {
        try {
            if (result) {
                return ApiResult.Success(this as T)
            } else {
                return if (code.isNotEmpty()) {
                    ApiResult.Error(HttpURLConnection.HTTP_OK, code)
                } else {
                    ApiResult.Error(HttpURLConnection.HTTP_OK, StringDecoder.decode(""))
                }
            }
        } catch (e: Exception) {
            return ApiResult.error("HTTP ${HttpURLConnection.HTTP_INTERNAL_ERROR}")
        }
    }
}
