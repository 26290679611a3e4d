/*
 * Hands a DeviceControlParam unchanged to the repository's controllcmdState and returns that
 * call's result as this use case's flow; the parameter type is non-null.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a11_iot_core.entity.DeviceControlParam
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class ControlDeviceUseCase(val repository: IotRepository): BaseUseCaseFlowWithObject<DeviceControlParam, Unit>() {
    override suspend fun buildUseCaseFlow(p1: DeviceControlParam)
    =
       repository.controllcmdState(p1)
}
