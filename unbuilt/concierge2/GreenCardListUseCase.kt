package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a4_concierge_core.entity.GreenCard2020
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Green card list use case; only holds the repository, behaviour comes from BaseUseCase2.
 */
class GreenCardListUseCase(private val repository: ConciergeRepository) :
    BaseUseCase2<List<GreenCard2020>>()
