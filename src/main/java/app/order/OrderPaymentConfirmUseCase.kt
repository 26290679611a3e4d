/*
 * Declares a use case typed to take an OrderPayResult and yield Unit, holding the order
 * repository.
 */
package app.order

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a12_order_core.datamodel.OrderPayResult
import mars.nomad.com.a12_order_core.repository.OrderRepository

class OrderPaymentConfirmUseCase(
    val repository: OrderRepository
) : BaseUseCaseFlowWithObject<OrderPayResult, Unit>()
