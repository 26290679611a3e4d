/*
 * Wraps the repository's getMasterShareMobileKey: the non-null Int given to buildUseCaseFlow goes
 * through unchanged, and the flow's element type is MobileKeyDataModel.
 */
package iot.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a11_iot_core.entity.MobileKeyDataModel
import mars.nomad.com.a11_iot_core.repositroy.IotRepository

class MobileKeyUseCase(val repository: IotRepository):
    BaseUseCaseFlowWithObject<Int, MobileKeyDataModel>() {
    override suspend fun buildUseCaseFlow(p1: Int) =
        repository.getMasterShareMobileKey(
            p1
        )
}
