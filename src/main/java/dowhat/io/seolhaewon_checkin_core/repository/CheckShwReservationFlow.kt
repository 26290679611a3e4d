/*
 * Builds three ShwResv records that share the same two timestamps and differ only in a room label,
 * an index from 1 to 3 and an "O" or "X" flag, then hands them to the caller's flow collector as
 * one list.
 */
package dowhat.io.seolhaewon_checkin_core.repository

import dowhat.io.seolhaewon_checkin_core.datamodel.ShwResv
import kotlinx.coroutines.flow.FlowCollector

// Emits a fixed set of sample reservations.
internal suspend fun FlowCollector<List<ShwResv>>.emitShwReservations() {
    // A new list is created on every call, so each collection receives its own list.
    val reservations = mutableListOf<ShwResv>()
    reservations.add(
        ShwResv(null, null, null, null,
            "2023-07-21 15:00:00",
            "2023-07-22 11:00:00",
            null, null, "O", null, null, null,
            null,
            "Standard Room", 1, false
        )
    )
    reservations.add(
        ShwResv(null, null, null, null,
            "2023-07-21 15:00:00",
            "2023-07-22 11:00:00",
            null, null, "O", null, null, null,
            null,
            "Deluxe Room",2, false
        ))
    // Only this third entry carries "X" where the other two carry "O".
    reservations.add(
        ShwResv(null, null, null, null,
            "2023-07-21 15:00:00",
            "2023-07-22 11:00:00",
            null, null, "X", null, null, null,
            null,
            "Suite Room",3, false
        )
    )
    // All three records go out in a single emission.
    emit(reservations)
}
