/*
 * Rethrows a failure from a Unit flow unchanged, since each when branch throws the same cause.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Unit>.rethrowError(cause: Throwable) {
    when (cause) {
        is Exception -> throw cause
        is Error -> throw cause
        else -> throw cause
    }
}
