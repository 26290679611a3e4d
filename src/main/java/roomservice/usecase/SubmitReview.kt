/*
 * Passes a ReviewParam straight to the repository's writeRoomServiceReview as this flow use case's
 * step, producing Unit as its result.
 */
package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a5_roomservice_core.entity.ReviewParam
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

class SubmitReview(
    val repository: RoomServiceRepository
): BaseUseCaseFlowWithObject<ReviewParam, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: ReviewParam) = repository.writeRoomServiceReview(objectData)
}
