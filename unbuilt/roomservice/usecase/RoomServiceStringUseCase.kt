package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

/**
 * Takes a String parameter and produces no result value.
 */
class RoomServiceStringUseCase(
    private val repository: RoomServiceRepository
): BaseUseCaseFlowWithObject<String, Unit>()
