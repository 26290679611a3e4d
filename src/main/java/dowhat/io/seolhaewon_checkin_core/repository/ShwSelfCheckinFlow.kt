/*
 * Emits exactly one Unit value into the caller's collector, carrying no data.
 */
package dowhat.io.seolhaewon_checkin_core.repository

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitSelfCheckin() {
    emit(Unit)
}
