/*
 * Passes a non-null Int unchanged to the repository's getSmartELockPIN2 and returns that as the
 * use case's flow, whose element type is GetSmartELockPINResponse2.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse2
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class SmartLockPinUseCase(val repository: IotRepository): BaseUseCaseFlowWithObject<Int, GetSmartELockPINResponse2>() {
    override suspend fun buildUseCaseFlow(p1: Int) =

        repository.getSmartELockPIN2(
            p1
        )
}
