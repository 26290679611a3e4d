package app.order

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a12_order_core.entity.CheckOutInfoUser
import mars.nomad.com.a12_order_core.repository.OrderRepository

/**
 * 지난 체크인 건 정보: the expected check-out and the total to pay, through the repository.
 */
class CheckOutInfoUseCase (
    val repository: OrderRepository
) : BaseUseCase2<CheckOutInfoUser>() {
    override suspend fun doKind() = repository.getTotalPrice()
}
