/*
 * Forwards its first three string arguments, keeping their order, to the repository's
 * getRacosDoorLockKeyDebug and returns its result; any null among them throws
 * NullPointerException.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithFourParams
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class RemoteNameUpdateUseCase(val repository: IotRepository): BaseUseCaseWithFourParams<String, String, String, String>() {
    override suspend fun buildUseCase(p1: String?, p2: String?, p3: String?, p4: String?) =

        repository.getRacosDoorLockKeyDebug(
            p1!!,
            p2!!,
            p3!!
        )
}
