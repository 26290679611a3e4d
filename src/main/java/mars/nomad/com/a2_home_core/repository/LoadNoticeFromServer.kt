/*
 * Fetches notices for the current language through the repository's network controller. On
 * success, processNoticeResponse tags, sorts, stores and emits them to this collector. Any error
 * is rethrown to whoever collects the flow.
 */
package mars.nomad.com.a2_home_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbNotice2020

/**
 * Network proxy flow: fetches and persists data.
 *
 * @param repository ``HomeRepositoryImpl``: the repository holding the network controller.
 */
internal suspend fun FlowCollector<List<DbNotice2020>>.loadNoticeFromServer(
    repository: HomeRepositoryImpl,
) {
    // The same langCode is used for the request and for tagging and replacing the stored rows, so
    // the two always match.
    val langCode = LanguageUtils.getLanguageDisplayName(null)

    repository.userNetworkController
        .waitAndRun { repository.requestNotice(langCode) }
        .isSuccessSuspend { responseDto ->
            processNoticeResponse(responseDto, langCode)
        }
        .isErrorSuspend { exception -> throw exception }
}
