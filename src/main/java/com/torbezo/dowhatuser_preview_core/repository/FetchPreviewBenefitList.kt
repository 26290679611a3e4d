/*
 * Requests the benefit list for one language code from PreviewApi and turns the raw response into
 * an ApiResult through ResponseUnwrapper.
 */
package com.torbezo.dowhatuser_preview_core.repository

import response.ResponseUnwrapper
import com.torbezo.dowhatuser_preview_core.api.PreviewHotelBenefitListResponse
import result.ApiResult
import remote.PreviewApi

internal suspend fun fetchPreviewBenefitList(api: PreviewApi, langCode: String): ApiResult<PreviewHotelBenefitListResponse>{
    return ResponseUnwrapper.unwrap(api.getPreviewBenefitList(langCode = langCode))
}
