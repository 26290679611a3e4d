/*
 * Forwards an Int and a String, its first two arguments, to the repository's createRoomKeySlave; a
 * null in either throws NullPointerException at the !!.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class RegisterSmartKeyUseCase(val repository: IotRepository): BaseUseCaseWithParams<Int, String, String>() {
    override suspend fun buildUseCase(p1: Int?, p2: String?, p3: String?) =

        repository.createRoomKeySlave(
            p1!!,
            p2!!
        )
}
