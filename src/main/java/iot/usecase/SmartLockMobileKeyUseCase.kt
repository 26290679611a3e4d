/*
 * Exposes the repository's getSmartELockMoblieKey2 through doKind with no input, and its base
 * class parameter types the result as GetSmartELockMoblieKeyResponse2.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockMoblieKeyResponse2
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class SmartLockMobileKeyUseCase(val repository: IotRepository): BaseUseCase2<GetSmartELockMoblieKeyResponse2>() {
    override suspend fun doKind() =
        repository.getSmartELockMoblieKey2()
}
