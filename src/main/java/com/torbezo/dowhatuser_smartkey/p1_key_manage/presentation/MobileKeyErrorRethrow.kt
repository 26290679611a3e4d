/*
 * Rethrows a mobile-key flow failure unchanged; every branch of the when throws the same cause,
 * whatever its type.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.MobileKeyDataModel

private suspend fun FlowCollector<MobileKeyDataModel>.rethrowError(cause: Throwable) {
    when (cause) {
        is Exception -> throw cause

        is Error -> throw cause

        else -> throw cause
    }
}
