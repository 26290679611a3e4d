/*
 * Wraps a checkout attempt in a cold flow. The attempt runs through waitAndRun, then emits Unit on
 * success or rethrows the error.
 */
package com.torbezo.mars.a13_checkout_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 성공 시 Unit 을 방출하고, 실패 시 받은 예외를 다시 던진다.
 */
internal fun CheckoutRepositoryImpl.tryCheckoutFlow(poSeq: Int): Flow<Unit> =
    flow {
        val result =
            userNetworkController.waitAndRun {
                // poSeq is forwarded unchanged and is the only per-call input among these
                // requests.
                requestTryCheckout(poSeq = poSeq)
            }
        result.isSuccessSuspend {
            emitTryCheckoutResult(it)
        }
        result.isErrorSuspend {
            rethrowTryCheckoutError(it)
        }
    }
