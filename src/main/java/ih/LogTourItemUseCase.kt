/*
 * Wraps logTourItem with the tour seq as objectData; the flow emits Unit, so callers learn only
 * that the call finished.
 */
package ih

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a6_tour_core.repository.TourRepository

/** Tells the hotel that the guest opened a tour. */
class LogTourItemUseCase(private val repository: TourRepository) : BaseUseCaseFlowWithObject<Int, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.logTourItem(objectData)
}
