/*
 * Wraps the checkout validation request in a cold flow. The request runs through waitAndRun, then
 * the balance list is emitted on success or the error is rethrown.
 */
package com.torbezo.mars.a13_checkout_core.repository

import com.torbezo.mars.a13_checkout_core.entity.Balance
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 성공 시 잔액 목록을 방출하고, 실패 시 받은 예외를 다시 던진다.
 */
internal fun CheckoutRepositoryImpl.validCheckoutFlow(): Flow<List<Balance>> =
    flow {
        val result =
            userNetworkController.waitAndRun {
                // This request sends only roomKey and authCode, without the company and hotel
                // numbers the other requests send.
                requestValidCheckout()
            }
        result.isSuccessSuspend {
            emitBalanceList(it)
        }
        result.isErrorSuspend {
            rethrowValidCheckoutError(it)
        }
    }
