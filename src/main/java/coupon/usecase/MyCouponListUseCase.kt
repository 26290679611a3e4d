/*
 * Delegates the suspending doKind to CouponRepository.getMyCouponList, yielding a List of MyCoupon
 * from the core entity package rather than the shared Coupon type.
 */
package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.entity.MyCoupon
import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class MyCouponListUseCase(val repository: CouponRepository): BaseUseCase2<List<MyCoupon>>() {
    override suspend fun doKind() = repository.getMyCouponList()
}
