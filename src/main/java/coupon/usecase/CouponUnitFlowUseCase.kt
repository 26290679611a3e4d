/*
 * Hands its single String input to CouponRepository.addCoupon whenever onExecuteNewUseCaseFlow
 * runs, and is typed with Unit rather than a data result.
 */
package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class CouponUnitFlowUseCase(val repository: CouponRepository): BaseUseCaseFlowWithObject<String, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.addCoupon(objectData)
}
