package mars.nomad.com.a4_concierge_core.repository

import response.ResponseUnwrapper
import com.torbezo.al4_languagepack.value.LanguageUtils
import result.ApiResult
import mars.nomad.com.a4_concierge_core.api.Concierge2020Response

/**
 * The sequence is sent as a string; the company, auth code and language come from the current
 * session, not from the caller.
 */
internal suspend fun ConciergeRepositoryImpl.getConciergeDetailRequest(
    conciergeSeq: Int
): ApiResult<Concierge2020Response> =
    ResponseUnwrapper.unwrap(
        api.getConcierge2020(
            conciergeSeq.toString(),
            myInfo.companySeq,
            myInfo.authCode,
            LanguageUtils.getLanguageDisplayName(null)
        )
    )
