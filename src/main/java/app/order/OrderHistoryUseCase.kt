package app.order

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams
import mars.nomad.com.a12_order_core.datamodel.OrderHistory
import mars.nomad.com.a12_order_core.repository.OrderRepository

/**
 * 주문 이력을 가져오기 위한 UseCase: one page of one target type, through the repository.
 */
class OrderHistoryUseCase(
    val repository: OrderRepository
) : BaseUseCaseWithParams<Int, Int, List<OrderHistory>>() {
    override fun invoke(p1: Int, p2: Int) = repository.getOrderHistory(p1, p2)
}
