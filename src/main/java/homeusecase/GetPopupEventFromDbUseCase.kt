/*
 * Reads popup events through HomeRepository; doKind only delegates, so the choice of language
 * lives in loadPopupEventFromDb.
 */
package homeusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** The hotel's popups cached for the current language. */
class GetPopupEventFromDbUseCase(val repository: HomeRepository) : BaseUseCase2<List<DbPopupEvent>>() {
    override suspend fun doKind() = repository.loadPopupEventFromDb()
}
