package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith4Types

/**
 * Takes four String parameters and returns no result value.
 */
class CouponFourStringUseCase(private val repository: CouponRepository): BaseUseCaseWith4Types<String, String, String, String, Unit>()
