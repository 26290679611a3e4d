/*
 * Rethrows a caught auto-join error unchanged, aborting the auto-login sequence.
 */
package mars.nomad.com.a1_init_core.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.rethrowAutoLoginSelectError(throwable: Throwable) {
    throw throwable
}
