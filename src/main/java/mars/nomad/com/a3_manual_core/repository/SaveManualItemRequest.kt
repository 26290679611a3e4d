package mars.nomad.com.a3_manual_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import mars.nomad.com.a3_manual_core.api.ManualItemListResponse
import service.ManualApi
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Requests the manual items of [category] and wraps the response in an [ApiResult].
 * A missing check-in sends the auth code as the text "null".
 */
internal suspend fun requestSaveManualItem(
    api: ApiServiceFactory,
    myInfo: UserSession,
    category: Int
): ApiResult<ManualItemListResponse> {
    val manualApi   = api.createPlainApi(ManualApi::class.java)
    val response    = manualApi.saveManualItem(
        myInfo.getUserId(),
        myInfo.getCheckIn()?.authCode.toString(),
            LanguageUtils.getLanguageDisplayName(null),
        category
    )
    return ResponseUnwrapper.unwrap(response)
}
