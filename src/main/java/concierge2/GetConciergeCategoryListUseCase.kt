package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Use case yielding the concierge categories cached on the device.
 */
class GetConciergeCategoryListUseCase(
    private val repository: ConciergeRepository
) : BaseUseCase2<List<ConciergeCategory2020>>() {
    override suspend fun doKind() = repository.getConciergeCategoryFormDB()
}
