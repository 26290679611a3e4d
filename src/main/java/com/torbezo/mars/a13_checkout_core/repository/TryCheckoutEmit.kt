/*
 * Emits Unit as a completion signal; the response's contents are never read.
 */
package com.torbezo.mars.a13_checkout_core.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitTryCheckoutResult(response: HttpResponse) {
    emit(Unit)
}
