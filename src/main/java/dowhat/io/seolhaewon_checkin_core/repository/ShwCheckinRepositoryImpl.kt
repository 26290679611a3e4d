/*
 * Each call builds a new cold flow, so nothing runs until collection and every collection emits
 * again.
 */
package dowhat.io.seolhaewon_checkin_core.repository

import kotlinx.coroutines.flow.flow

/** Answers from the sample reservations and emits the self check-in as done (no server call). */
class ShwCheckinRepositoryImpl : CheckinRepository {
    override fun checkShwReservation() = flow { emitShwReservations() }

    override fun shwSelfCheckin() = flow { emitSelfCheckin() }
}
