/*
 * With no input, doKind calls the repository's getSmartELockPIN and returns its result, which is
 * typed GetSmartELockPINResponse.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a11_iot_core.api.response.GetSmartELockPINResponse
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class SmartLockPinV1UseCase(val repository: IotRepository): BaseUseCase2<GetSmartELockPINResponse>() {
    override suspend fun doKind() =
        repository.getSmartELockPIN()
}
