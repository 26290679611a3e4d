/*
 * Passes its two Int arguments, in order, to the repository's removeRoomkeySlave; both must be
 * non-null, or the !! throws NullPointerException.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class RemoteDeleteUseCase(val repository: IotRepository): BaseUseCaseWithParams<Int, Int, Unit>() {
    override suspend fun buildUseCase(p1: Int?, p2: Int?, p3: Unit?) =

        repository.removeRoomkeySlave(
            p1!!,
            p2!!
        )

}
