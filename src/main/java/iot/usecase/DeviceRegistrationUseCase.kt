/*
 * Forwards p1 through p6, keeping their order, to the repository's tryMobileCheckIn and returns
 * whatever that call yields.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithSevenParams
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class DeviceRegistrationUseCase(val repository: IotRepository): BaseUseCaseWithSevenParams<String, String, String, String, String, String, String>() {
    /**
     * Each forwarded argument is unwrapped with !!, so a null in any of p1 to p6 throws
     * NullPointerException before the repository is reached.
     */
    override suspend fun buildUseCase(p1: String?, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?) =

        repository.tryMobileCheckIn(
            p1!!,
            p2!!,
            p3!!,
            p4!!,
            p5!!,
            p6!!
        )


}
