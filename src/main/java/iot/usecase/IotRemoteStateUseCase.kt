/*
 * Passes a non-null Int unchanged to the repository's getRoomControlState and returns that as the
 * use case's flow, whose element type is IotRemoteStateResponse.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a11_iot_core.api.response.IotRemoteStateResponse
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class IotRemoteStateUseCase(val repository: IotRepository): BaseUseCaseFlowWithObject<Int, IotRemoteStateResponse>() {
    override suspend fun buildUseCaseFlow(p1: Int) =
        repository.getRoomControlState(
            p1
        )
}
