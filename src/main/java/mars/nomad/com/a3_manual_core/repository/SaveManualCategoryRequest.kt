package mars.nomad.com.a3_manual_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import mars.nomad.com.a3_manual_core.api.ManualCategoryResponse
import service.ManualApi
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Requests the manual categories and wraps the response in an [ApiResult].
 * A missing check-in sends the auth code as the text "null".
 */
internal suspend fun requestSaveManualCategory(
    api: ApiServiceFactory,
    myInfo: UserSession
): ApiResult<ManualCategoryResponse> {
    val manualApi   = api.createPlainApi(ManualApi::class.java)
    // Same argument order as the other manual calls minus the item and category: user, auth code,
    // language.
    val response    = manualApi.saveManualCategory(
        myInfo.getUserId(),
        myInfo.getCheckIn()?.authCode.toString(),
            LanguageUtils.getLanguageDisplayName(null)
    )
    return ResponseUnwrapper.unwrap(response)
}
