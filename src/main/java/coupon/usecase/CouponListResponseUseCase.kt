/*
 * Binds BaseUseCase2 to the CouponListResponse type and holds a private CouponRepository; it
 * declares no members of its own, so all behaviour comes from the base class.
 */
package coupon.usecase

import com.torbezo.mars.dowhatuser_coupon_core.api.response.CouponListResponse
import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class CouponListResponseUseCase(private val repository: CouponRepository): BaseUseCase2<CouponListResponse>()
