/*
 * Adapts CouponRepository.useCoupon to the four-argument use-case base; invoke passes p1 through
 * p4 positionally, p3 and p4 may be null, and swapping p1 with p2 still compiles.
 */
package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith4Types

class CouponFourStringUseCase(val repository: CouponRepository): BaseUseCaseWith4Types<String, String, String?, String?, Unit>() {
    override fun invoke(p1: String, p2: String, p3: String?, p4: String?) = repository.useCoupon(p1, p2, p3, p4)
}
