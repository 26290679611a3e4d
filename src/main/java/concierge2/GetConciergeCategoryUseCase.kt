package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Same result as GetConciergeCategoryListUseCase, from the server (which then replaces the cache).
 */
class GetConciergeCategoryUseCase(private val repository: ConciergeRepository) :
    BaseUseCase2<List<ConciergeCategory2020>>() {
    override suspend fun doKind() = repository.getConciergeCategoryFormSv()
}
