package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import response.ResponseUnwrapper

/**
 * Language goes in as a display name taken with a null argument, alongside the current company
 * and auth code.
 */
internal suspend fun ConciergeRepositoryImpl.getGreenCardListRequest() = ResponseUnwrapper.unwrap(
    api.getGreenCard(
        companySeq = myInfo.companySeq,
        authCode = myInfo.authCode,
        langType = LanguageUtils.getLanguageDisplayName(null)
    )
)
