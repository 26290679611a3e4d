/*
 * Fetches the congest item list for one language from the home API, using the hotel sequence and
 * auth code from the repository's user info.
 */
package mars.nomad.com.a2_home_core.repository

import result.toApiResult
import result.ApiResult
import mars.nomad.com.a2_home_core.api.CongestListResponse

internal class LoadCongestFromServerBlock(
    private val homeRepository: HomeRepositoryImpl,
    private val langCode: String
) {
    /**
     * toApiResult wraps the raw response in an ApiResult, so callers branch on success or error.
     */
    suspend fun invoke(): ApiResult<CongestListResponse> {
        return homeRepository.homeApiService
            .findAllCongestItemByLang(
                homeRepository.userInfo.hotelSeq,
                langCode,
                homeRepository.userInfo.authCode
            )
            .toApiResult()
    }
}
