/*
 * Reads congestion through HomeRepository without touching the network; doKind only delegates to
 * loadCongestFromDb and adds no filtering.
 */
package homeusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a2_home_core.db.DbCongest
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** The congestion cached for the current language. */
class LoadCongestFromDbUseCase(val repository: HomeRepository) : BaseUseCase2<List<DbCongest>>() {
    override suspend fun doKind() = repository.loadCongestFromDb()
}
