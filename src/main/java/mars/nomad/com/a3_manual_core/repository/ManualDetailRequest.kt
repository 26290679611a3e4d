package mars.nomad.com.a3_manual_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import mars.nomad.com.a3_manual_core.api.ManualDetailResponse
import service.ManualApi
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Requests the detail of one manual item and wraps the response in an [ApiResult].
 * A missing check-in sends the auth code as the text "null".
 */
internal suspend fun requestManualDetail(
    api: ApiServiceFactory,
    myInfo: UserSession,
    itemSeq: Int
): ApiResult<ManualDetailResponse> {
    // The service is created from the client on every call instead of being held between requests.
    val manualApi   = api.createPlainApi(ManualApi::class.java)
    val response    = manualApi.getManualDetail(
        itemSeq.toString(),
        myInfo.getUserId(),
        myInfo.getCheckIn()?.authCode.toString(),
        LanguageUtils.getLanguageDisplayName(null)
    )
    return ResponseUnwrapper.unwrap(response)
}
