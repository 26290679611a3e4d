/*
 * Passes its first three string arguments, in order, to the repository's activateKeyRoomSlave and
 * returns that result; a null in any of them throws NullPointerException.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithFourParams
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class CheckDeviceStatusUseCase(private val repository: IotRepository): BaseUseCaseWithFourParams<String, String, String, Int>() {
    override suspend fun buildUseCase(p1: String?, p2: String?, p3: String?, p4: Int?) =
        repository.activateKeyRoomSlave(p1!!,p2!!,p3!!)
}
