package concierge2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a4_concierge_core.entity.GreenCard2020
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository

/**
 * Green card list use case: the hotel's cards and which ones the room has chosen.
 */
class GreenCardListUseCase(private val repository: ConciergeRepository) :
    BaseUseCase2<List<GreenCard2020>>() {
    override suspend fun doKind() = repository.getGreenCardList()
}
