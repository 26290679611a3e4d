/*
 * doKind only delegates to loadNoticeFromServer; the order and the cache replacement are the
 * repository's work, not this use case's.
 */
package homeusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a2_home_core.db.DbNotice2020
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** The hotel's notices from the server, in their order, which replace the cache. */
class LoadNoticeFromServerUseCase(val repository: HomeRepository) : BaseUseCase2<List<DbNotice2020>>() {
    override suspend fun doKind() = repository.loadNoticeFromServer()
}
