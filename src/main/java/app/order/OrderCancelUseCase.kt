package app.order

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a12_order_core.repository.OrderRepository

/**
 * Cancels the order of the given key through the repository and yields no value.
 */
class OrderCancelUseCase(
    val repository: OrderRepository
) : BaseUseCaseFlowWithObject<Int, Unit>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.cancelOrder(objectData)
}
