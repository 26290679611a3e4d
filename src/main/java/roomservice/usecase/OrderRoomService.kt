/*
 * Holds a RoomServiceRepository, and its base type takes an OrderRoomServiceBody and yields a list
 * of OrderQueue; it overrides nothing.
 */
package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue

class OrderRoomService(
    val repository: RoomServiceRepository
) : BaseUseCaseFlowWithObject<OrderRoomServiceBody, List<OrderQueue>>()
