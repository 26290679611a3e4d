package mars.nomad.com.a3_manual_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import mars.nomad.com.a3_manual_core.api.ManualItemListResponse
import service.ManualApi

/**
 * Requests the manual items of [category] and wraps the response in an [ApiResult].
 * A missing check-in sends the auth code as the text "null".
 */
internal suspend fun requestSaveManualItem(
    api: ApiClient,
    myInfo: MyInfo,
    category: Int
): ApiResult<ManualItemListResponse> {
    val manualApi   = api.create(ManualApi::class.java)
    val response    = manualApi.saveManualItem(
        myInfo.userId,
        myInfo.checkInInfo?.authCode.toString(),
            LanguageUtils.getLanguageDisplayName(null),
        category
    )
    return ResponseUnwrapper.unwrap(response)
}
