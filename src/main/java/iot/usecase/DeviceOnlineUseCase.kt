/*
 * Takes no input; doKind returns the result of the repository's unlockDoorTMR call as a Boolean.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class DeviceOnlineUseCase(val repository: IotRepository): BaseUseCase2<Boolean>() {
    override suspend fun doKind() =
        repository.unlockDoorTMR()

}
