/*
 * Gives the base use case's doKind the home repository's load of popup events kept in the local
 * database; the class holds no state.
 */
package wg

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** DoWhat's own popups cached for the current language (the root's useCaseGetDowhatPopupEventFromDb). */
class PreferenceStore(val repository: HomeRepository) : BaseUseCase2<List<DbPopupEvent>>() {
    override suspend fun doKind() = repository.loadDowhatPopupEventFromDb()
}
