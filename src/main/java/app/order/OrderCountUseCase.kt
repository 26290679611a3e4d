package app.order

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a12_order_core.repository.OrderRepository

/**
 * 장바구니에 담겨있는 아이템 수를 반환하는 UseCase
 */
class OrderCountUseCase (
    val repository: OrderRepository
) : BaseUseCase2<Int>()
