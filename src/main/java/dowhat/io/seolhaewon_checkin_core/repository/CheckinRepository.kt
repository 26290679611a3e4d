/*
 * Both calls return Flows, so nothing runs until a caller collects them; shwSelfCheckin carries no
 * data, only completion.
 */
package dowhat.io.seolhaewon_checkin_core.repository

import dowhat.io.seolhaewon_checkin_core.datamodel.ShwResv
import kotlinx.coroutines.flow.Flow

/** The self check-in of this hotel build: the guest's reservations, then the check-in itself. */
interface CheckinRepository {
    fun checkShwReservation(): Flow<List<ShwResv>>

    fun shwSelfCheckin(): Flow<Unit>
}
