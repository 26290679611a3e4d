/*
 * Requests the hotel list for one language code from PreviewApi and turns the raw response into an
 * ApiResult through ResponseUnwrapper.
 */
package com.torbezo.dowhatuser_preview_core.repository

import response.ResponseUnwrapper
import com.torbezo.dowhatuser_preview_core.api.PreviewHotelListResponse
import result.ApiResult
import remote.PreviewApi

internal suspend fun fetchPreviewHotelList(api: PreviewApi, langCode: String): ApiResult<PreviewHotelListResponse>{
    return ResponseUnwrapper.unwrap(api.getPreviewHotelList(langCode = langCode))
}
