/*
 * Rethrows a caught auto-login error unchanged so it reaches the collector's caller.
 */
package mars.nomad.com.a1_init_core.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.rethrowAutoLoginError(throwable: Throwable) {
    throw throwable
}
