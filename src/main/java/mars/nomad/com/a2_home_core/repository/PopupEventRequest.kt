/*
 * Calls getDoWhatPopupEvent with the stored language code and returns the reply as an ApiResult
 * through ResponseUnwrapper. The Unit argument is not used.
 */
package mars.nomad.com.a2_home_core.repository

import response.ResponseUnwrapper
import result.ApiResult
import mars.nomad.com.a2_home_core.api.PopupEventResponse

/**
 * API 호출.
 */
class PopupEventRequest(private val repository: HomeRepositoryImpl, private val langCode: String) {
    suspend operator fun invoke(request: Unit): ApiResult<PopupEventResponse> {
        return ResponseUnwrapper.toApiResult(repository.homeApiService.getDoWhatPopupEvent(langCode))
    }
}
