/*
 * Maps a String input onto CouponRepository.getCouponListFromSv to produce a List of Coupon; the
 * string is handed over untouched, so no check or conversion happens here.
 */
package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.dowhatuser_common.db.Coupon

class CouponListFlowUseCase(val repository: CouponRepository): BaseUseCaseFlowWithObject<String,List<Coupon>>() {
    override fun onExecuteNewUseCaseFlow(objectData: String) = repository.getCouponListFromSv(objectData)
}
