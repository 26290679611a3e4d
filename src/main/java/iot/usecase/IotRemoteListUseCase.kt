/*
 * With no input, doKind returns the repository's getRoomControlList result, which the base type
 * declares as a list of IotRemote.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a11_iot_core.entity.IotRemote
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class IotRemoteListUseCase(val repository: IotRepository): BaseUseCase2<List<IotRemote>>() {
    override suspend fun doKind() =
        repository.getRoomControlList()

}
