/*
 * Ignores the collector and rethrows the throwable, so the failure reaches the caller.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector

class RoomKeySlaveErrorHandler constructor(
) {
    suspend operator fun invoke (collector: FlowCollector<Unit>, throwable: Throwable) {
        throw throwable
    }
}
