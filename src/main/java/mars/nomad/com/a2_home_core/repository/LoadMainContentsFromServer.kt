package mars.nomad.com.a2_home_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbMainContents2020

/**
 * Network flow: requests the main contents and handles the result.
 *
 * @param repository ``HomeRepositoryImpl``: the repository holding the network controller.
 */
internal suspend fun FlowCollector<List<DbMainContents2020>>.loadMainContentsFromServer(
    repository: HomeRepositoryImpl,
) {
    // The same language code is used for the request and passed on to response handling, so stored
    // rows stay tagged with the language that was requested.
    val langCode = LanguageUtils.getLanguageDisplayName(null)

    // Errors go to handleMainContentsError, which rethrows them to the collector.
    repository.userNetworkController
        .waitAndRun { repository.loadMainContentsFromServerRequest(langCode) }
        .isSuccessSuspend { responseDto ->
            handleMainContentsResponse(responseDto, langCode, this)
        }
        .isErrorSuspend { exception -> handleMainContentsError(exception) }
}
