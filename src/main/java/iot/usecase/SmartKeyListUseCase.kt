/*
 * Takes no arguments; doKind returns the repository's getRoomSmartKeyList result, which the base
 * type declares as a list of DbSmartKey.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a11_iot_core.entity.DbSmartKey
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class SmartKeyListUseCase(val repository: IotRepository): BaseUseCase2<List<DbSmartKey>>() {
    override suspend fun doKind() =
        repository.getRoomSmartKeyList()
}
