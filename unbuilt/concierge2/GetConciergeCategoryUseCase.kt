package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Same base type and result as GetConciergeCategoryListUseCase; only the repository is held here.
 */
class GetConciergeCategoryUseCase(private val repository: ConciergeRepository) :
    BaseUseCase2<List<ConciergeCategory2020>>()
