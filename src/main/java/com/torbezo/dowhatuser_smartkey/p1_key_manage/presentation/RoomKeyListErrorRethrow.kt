/*
 * Rethrows a room-key list flow failure unchanged; Exception, Error and any other Throwable are
 * all thrown as given.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

private suspend fun FlowCollector<List<DbSmartKey>>.rethrowError(cause: Throwable) {
    when (cause) {
        is Exception -> throw cause
        is Error -> throw cause
        else -> throw cause
    }
}
