package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

/**
 * Adds a remote by forwarding three strings to the repository in order.
 */
class AddRemoteUseCase(val repositroy: IotRepository): BaseUseCaseWithParams<String, String, String>() {
    /**
     * All three strings are required; any null throws NullPointerException before the call.
     */
    override suspend fun buildUseCase(p1: String?, p2: String?, p3: String?) =
        repositroy.addRemote(
            p1!!,
            p2!!,
            p3!!,
        )
}
