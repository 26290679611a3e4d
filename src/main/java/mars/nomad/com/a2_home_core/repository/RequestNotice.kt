package mars.nomad.com.a2_home_core.repository

import mars.nomad.com.a2_home_core.api.NoticeUser2020Response
import response.ResponseUnwrapper
import result.ApiResult

/**
 * Network API interface: calls the notice list endpoint.
 *
 * @param langCode ``String``: the current language code.
 */
internal suspend fun HomeRepositoryImpl.requestNotice(langCode: String): ApiResult<NoticeUser2020Response> =
    ResponseUnwrapper.unwrap(
        homeApiService.fetchNotice(userInfo.companySeq, langCode, userInfo.authCode)
    )
