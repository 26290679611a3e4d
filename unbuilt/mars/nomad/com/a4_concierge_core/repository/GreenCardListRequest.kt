package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import response.ResponseUnwrapper

/**
 * Language goes in as a display name taken with a null argument, alongside the current user and
 * store.
 */
internal suspend fun ConciergeRepositoryImpl.getGreenCardListRequest() = ResponseUnwrapper.unwrap(
    api.getUserGreenCard(
        userSeq = myInfo.getUserSeq(),
        storeSeq = myInfo.getStoreSeq(),
        language = LanguageUtils.getLanguageDisplayName(null)
    )
)
