/*
 * Wraps getManualDetail: the guide item seq given as objectData goes in, and the repository's flow
 * of one ManualDetail2020 comes back unchanged.
 */
package manualusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a3_manual_core.entity.ManualDetail2020
import mars.nomad.com.a3_manual_core.repository.ManualRepository

/** One item of the hotel guide, from the server. */
class GetManualDetailUseCase(val repository: ManualRepository) : BaseUseCaseFlowWithObject<Int, ManualDetail2020>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getManualDetail(objectData)
}
