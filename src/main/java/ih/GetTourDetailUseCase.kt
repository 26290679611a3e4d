/*
 * Wraps TourRepository.getTourDetail: the tour seq given as objectData goes in, and the
 * repository's flow of one Tour2020 comes back unchanged.
 */
package ih

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.a6_tour_core.repository.TourRepository

/** One tour in full, by its seq. */
class GetTourDetailUseCase(private val repository: TourRepository) : BaseUseCaseFlowWithObject<Int, Tour2020>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getTourDetail(objectData)
}
