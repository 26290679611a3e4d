package mars.nomad.com.a3_manual_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import mars.nomad.com.a3_manual_core.api.ManualDetailResponse
import service.ManualApi

/**
 * Requests the detail of one manual item and wraps the response in an [ApiResult].
 * A missing check-in sends the auth code as the text "null".
 */
internal suspend fun requestManualDetail(
    api: ApiClient,
    myInfo: MyInfo,
    itemSeq: Int
): ApiResult<ManualDetailResponse> {
    // The service is created from the client on every call instead of being held between requests.
    val manualApi   = api.create(ManualApi::class.java)
    val response    = manualApi.getManualDetail(
        itemSeq.toString(),
        myInfo.userId,
        myInfo.checkInInfo?.authCode.toString(),
        LanguageUtils.getLanguageDisplayName(null)
    )
    return ResponseUnwrapper.unwrap(response)
}
