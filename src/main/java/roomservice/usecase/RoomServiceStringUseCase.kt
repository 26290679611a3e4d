package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

/**
 * Deletes the review of the given seq and produces no result value.
 */
class RoomServiceStringUseCase(
    private val repository: RoomServiceRepository
): BaseUseCaseFlowWithObject<String, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.deleteRoomServiceReview(objectData)
}
