/*
 * Wraps the checkout order request in a cold flow. The request runs through waitAndRun. The
 * result's success branch then emits the order list, and its error branch rethrows the exception.
 */
package com.torbezo.mars.a13_checkout_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a12_order_core.datamodel.OrderHistory

/**
 * 성공 시 주문 목록을 방출하고, 실패 시 받은 예외를 다시 던진다.
 */
internal fun CheckoutRepositoryImpl.checkoutOrderFlow(): Flow<List<OrderHistory>> =
    flow {
        // This runs again on every collection, not once when the flow is created.
        val result =
            userNetworkController.waitAndRun {
                requestCheckoutOrder()
            }
        result.isSuccessSuspend {
            emitOrderList(it)
        }
        result.isErrorSuspend {
            rethrowCheckoutOrderError(it)
        }
    }
