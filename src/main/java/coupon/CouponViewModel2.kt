package coupon

import androidx.lifecycle.ViewModel
import coupon.usecase.CouponUnitFlowUseCase

/**
 * ViewModel of the add-coupon sheet over the coupon-adding use case.
 */
class CouponViewModel2(
    val useCaseAddCoupon: CouponUnitFlowUseCase
) : ViewModel() {
    /** Registers a coupon code for the guest; emits once the server accepted it. */
    fun addCoupon(code: String) = useCaseAddCoupon.execute(code)
}
