/*
 * Forwards its first two arguments to the repository's getMobileAuthentication; both must be
 * non-null, because the !! on each throws NullPointerException otherwise.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class AddRemoteUseCase(val repository: IotRepository): BaseUseCaseWithParams<String, String, String>() {
    override suspend fun buildUseCase(p1: String?, p2: String?, p3: String?) =
        repository.getMobileAuthentication(
            p1!!,
            p2!!,
        )
}
