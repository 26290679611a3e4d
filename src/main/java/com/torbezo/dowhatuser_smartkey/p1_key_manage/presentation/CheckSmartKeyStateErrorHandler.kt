/*
 * Catch handler for the smart-key list flow that rethrows each error unchanged, so the key-state
 * check fails to its caller.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

internal class CheckSmartKeyStateErrorHandler : suspend (FlowCollector<List<DbSmartKey>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<DbSmartKey>>, cause: Throwable) {
        throw cause
    }
}
