package app.order

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a12_order_core.repository.OrderRepository

/**
 * Cancels by Int key and yields no value.
 */
class OrderCancelUseCase(
    val repository: OrderRepository
) : BaseUseCaseFlowWithObject<Int, Unit>()
