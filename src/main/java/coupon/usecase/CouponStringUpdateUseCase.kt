/*
 * Forwards two strings, p1 then p2, to CouponRepository.checkCouponPassword through the
 * two-parameter base and returns that call's result; both share a type, so their order is not
 * checked.
 */
package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams

class CouponStringUpdateUseCase(val repository: CouponRepository): BaseUseCaseWithParams<String, String, Unit>() {
    override fun invoke(p1: String, p2: String) = repository.checkCouponPassword(p1, p2)
}
