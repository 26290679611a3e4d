package coupon

import androidx.lifecycle.ViewModel
import coupon.usecase.CouponUnitFlowUseCase

/**
 * ViewModel that holds the coupon-adding use case.
 */
class CouponViewModel2(
    val useCaseAddCoupon: CouponUnitFlowUseCase
) : ViewModel() {
}
