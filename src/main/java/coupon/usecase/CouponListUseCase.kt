/*
 * Supplies a List of Coupon by delegating the suspending doKind to
 * CouponRepository.getCouponListFromDb, so callers need a coroutine or another suspend function.
 */
package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.dowhatuser_common.db.Coupon

class CouponListUseCase(val repository: CouponRepository): BaseUseCase2<List<Coupon>>() {
    override suspend fun doKind() = repository.getCouponListFromDb()
}
