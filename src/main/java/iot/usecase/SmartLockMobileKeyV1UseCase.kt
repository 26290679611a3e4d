/*
 * Calls the repository's getSmartELockMoblieKey with no input and returns its result, typed
 * GetSmartELockMoblieKeyResponse through the base class parameter.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class SmartLockMobileKeyV1UseCase(val repository: IotRepository): BaseUseCase2<GetSmartELockMoblieKeyResponse>() {
    override suspend fun doKind() =
        repository.getSmartELockMoblieKey()

}
