/*
 * doKind only delegates to loadCongestFromServer; run it before LoadCongestFromDbUseCase when the
 * cached list should be fresh.
 */
package homeusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a2_home_core.db.DbCongest
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** The congestion from the server, which replaces the cache. */
class LoadCongestFromServerUseCase(val repository: HomeRepository) : BaseUseCase2<List<DbCongest>>() {
    override suspend fun doKind() = repository.loadCongestFromServer()
}
