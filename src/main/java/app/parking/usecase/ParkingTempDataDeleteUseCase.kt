/*
 * Wraps one parking repository call as a flow use case that passes its String input straight to
 * addCar.
 */
package app.parking.usecase

import com.torbezo.mars.dowhatuser_parking.data.repository.ParkingRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class ParkingTempDataDeleteUseCase(
    @JvmField val repository: ParkingRepository
) : BaseUseCaseFlowWithObject<String, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.addCar(objectData)
}
