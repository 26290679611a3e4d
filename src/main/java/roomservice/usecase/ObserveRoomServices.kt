package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

/**
 * Takes a category seq and yields its room services from the server as a flow.
 */
class ObserveRoomServices(
    private val repository: RoomServiceRepository
): BaseUseCaseFlowWithObject<Int, List<RoomService>>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getRoomServiceFromServer(objectData)
}
