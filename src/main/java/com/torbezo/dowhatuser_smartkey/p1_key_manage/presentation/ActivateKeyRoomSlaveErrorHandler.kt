/*
 * Catch handler for an Int flow that rethrows every error unchanged and emits nothing itself.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class ActivateKeyRoomSlaveErrorHandler : suspend (FlowCollector<Int>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>, cause: Throwable) {
        throw cause
    }
}
