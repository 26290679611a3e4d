package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

/**
 * Takes a room service seq and returns order option wrappers for it.
 */
class LoadRoomServiceOptions(
    private val repository: RoomServiceRepository
) : BaseUseCaseFlowWithObject<Int, List<OptionWrapper>>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getRoomServiceOptionFromServer(objectData)
}
