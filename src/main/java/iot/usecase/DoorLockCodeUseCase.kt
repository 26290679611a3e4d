/*
 * Builds this use case's flow from the repository's getDoorlockCodeData for the given Int, typed
 * GetDoorLockCodeData; the Int passes through unchanged and cannot be null.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a11_iot_core.api.response.GetDoorLockCodeData
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class DoorLockCodeUseCase(val repository: IotRepository): BaseUseCaseFlowWithObject<Int, GetDoorLockCodeData>() {
    override suspend fun buildUseCaseFlow(p1: Int) =
        repository.getDoorlockCodeData(
            p1
        )
}
