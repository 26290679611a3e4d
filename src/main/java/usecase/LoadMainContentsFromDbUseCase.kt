/*
 * doKind hands back loadMainContentsFromDb's list of DbMainContents2020 as is, with no network
 * fallback of its own.
 */
package usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a2_home_core.db.DbMainContents2020
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** The home's main contents cached for the current language. */
class LoadMainContentsFromDbUseCase(val repository: HomeRepository) : BaseUseCase2<List<DbMainContents2020>>() {
    override suspend fun doKind() = repository.loadMainContentsFromDb()
}
