package app.order

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a12_order_core.datamodel.OrderPayResult
import mars.nomad.com.a12_order_core.repository.OrderRepository

/**
 * 주문 진행하는 UseCase
 */
class OrderPaymentUseCase(
    val repository: OrderRepository
) : BaseUseCaseFlowWithObject<OrderPayResult, Unit>()
