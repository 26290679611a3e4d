/*
 * Delegates the suspending doKind to CouponRepository.getVocherList and returns its List of
 * Voucher; it takes no input, so each run makes the same repository call.
 */
package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.dowhatuser_common.db.Voucher

class VoucherListUseCase(val repository: CouponRepository): BaseUseCase2<List<Voucher>>() {
    override suspend fun doKind() = repository.getVocherList()
}
