/*
 * Hands its Int input to PromotionRepository.changeAlarmOnOff whenever onExecuteNewUseCaseFlow
 * runs, typed with Unit; the Int is passed on without any check.
 */
package promotion.usecase

import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class PromotionUnitFlowUseCase(val repository: PromotionRepository): BaseUseCaseFlowWithObject<Int, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.changeAlarmOnOff(objectData)
}
