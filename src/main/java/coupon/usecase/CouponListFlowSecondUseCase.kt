/*
 * Maps a String input onto CouponRepository.getMyCouponDetailList; it shares its base and Coupon
 * list type with CouponListFlowUseCase and differs only in which repository method runs.
 */
package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.dowhatuser_common.db.Coupon

class CouponListFlowSecondUseCase(val repository: CouponRepository): BaseUseCaseFlowWithObject<String,List<Coupon>>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.getMyCouponDetailList(objectData)
}
