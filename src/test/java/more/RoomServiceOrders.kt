/*
 * Places a room-service order through the app's own Koin use case and repository, and opens the
 * order history from a menu.
 */
package more

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.dowhatuser_order.R
import mars.nomad.com.dowhatuser_order.p0_history.DFragmentOrderHistory
import mars.nomad.com.dowhatuser_order.p0_history.FragmentOrderHistorySub
import org.koin.core.context.KoinContextHandler
import roomservice.usecase.ObserveRoomServices

/** An orange juice (7,000) that the guest ordered before, through the app's room-service order. */
fun orderedJuiceBefore() = runBlocking {
    val koin = KoinContextHandler.get()
    // Takes the one emission of the use case; its list must hold exactly one item, whose count is
    // set to 1 before ordering.
    val juice = ObserveRoomServices(koin.get()).execute(2).single().single().apply { count = 1 }
    // Blocks until the server answers the order.
    koin.get<RoomServiceRepository>().orderRoomService(OrderRoomServiceBody(listOf(juice))).single()
    // Returns Unit instead of the order result.
    Unit
}

/** Taps the menu's order icon (its top bar) and hands over the orders tab of the history it opens. */
fun DFragmentMenu.openOrderHistory(): FragmentOrderHistorySub {
    tap(requireView().findViewById(R.id.frameLayoutOrderHistory))
    // Two waits: DFragmentOrderHistory in the menu's child manager, then the orders tab in its
    // own.
    return shown<DFragmentOrderHistory>().shown()
}
