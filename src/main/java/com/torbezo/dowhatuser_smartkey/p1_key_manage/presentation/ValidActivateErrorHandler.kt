/*
 * Rethrows the throwable unchanged without emitting to the collector, so key-list errors reach the
 * caller.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

class ValidActivateErrorHandler(
) {
    suspend operator fun invoke (collector: FlowCollector<List<DbSmartKey>>, throwable: Throwable) {
        throw throwable
    }
}
