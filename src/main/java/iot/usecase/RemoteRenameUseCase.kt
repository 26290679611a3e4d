/*
 * Hands its two string arguments, in order, to the repository's registerRoomkeyMaster; a null
 * first or second argument throws NullPointerException at the !!.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class RemoteRenameUseCase(val repository: IotRepository): BaseUseCaseWithParams<String, String, Int>() {
    override suspend fun buildUseCase(p1: String?, p2: String?, p3: Int?) =

        repository.registerRoomkeyMaster(
            p1!!,
            p2!!,
        )
}
