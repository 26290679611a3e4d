/*
 * Wraps getTourItemFromSv with the category seq as objectData; its counterpart
 * GetTourItemFromDbUseCase reads the stored tours back from the device.
 */
package ih

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.a6_tour_core.repository.TourRepository

/** The tours of a category from the server, kept for the next visit. */
class GetTourItemFromSvUseCase(private val repository: TourRepository) : BaseUseCaseFlowWithObject<Int, List<Tour2020>>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getTourItemFromSv(objectData)
}
