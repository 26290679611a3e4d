/*
 * Checks concierge ordering from the catalog to the hotel. Categories and items come through use
 * cases, and items are copied with counts and chosen options. Orders are then placed through
 * several use cases against the server behind the standIn rule. The server's room-service order
 * list, read through orders, shows what was recorded. The tests follow a cart order with free
 * units and a paid option, refusals for the daily limit and for stock, and housekeeping requests,
 * a reservation, a cancellation and do-not-disturb.
 */
package mars.nomad.com.a4_concierge_core

import app.order.OrderHistoryUseCase
import concierge2.ConfirmConciergeOrderUseCase
import concierge2.DeleteConciergeUseCase
import concierge2.GetConciergeCategoryListUseCase
import concierge2.GetConciergeCategoryUseCase
import concierge2.GetConciergeListByCategoryUseCase
import concierge2.GetConciergeListUseCase
import concierge2.GetConciergeOptionsUseCase
import concierge2.GetConciergeUsageUseCase
import concierge2.OrderConciergeUseCase
import concierge2.SendConciergeRequestUseCase
import concierge2.SubmitConciergeOrderUseCase
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.areaData
import standin.server.guestInRoom
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class ConciergeRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * A getter, so every read sees the server's current order list.
     */
    private val orders get() = standIn.server.store.roomService().orders

    /**
     * Loads one category's items keyed by name; if two items shared a name, only the last would be
     * kept.
     */
    private suspend fun items(category: Int) = get<GetConciergeListByCategoryUseCase>().execute(category).single().associateBy { it.concierge_name }

    /**
     * Sends the given items as one order with the memo "by the door" and returns what the order
     * use case emits.
     */
    private suspend fun order(vararg picked: Concierge2020) =
        get<OrderConciergeUseCase>().execute(OrderConciergeBody("", "by the door").apply { items = picked.toList() }).single()

    /**
     * Returns the message of whatever the block threw, or null if it finished.
     */
    private fun failure(block: suspend () -> Unit) = runCatching { runBlocking { block() } }.exceptionOrNull()?.message

    @Test
    fun aCartOrderReachesTheHotelWithItsFreeUnitsAndChosenOptions() = runBlocking {
        standIn.guestInRoom()
        assertEquals(listOf("Amenities", "Housekeeping"), get<GetConciergeCategoryUseCase>().execute().single().map { it.category_name })
        assertEquals(2, get<GetConciergeCategoryListUseCase>().execute().single().size)
        val amenities = items(1)
        assertEquals(listOf("Toothbrush kit", "Bottled water", "Bathrobe"), get<GetConciergeListUseCase>().execute(1).single().map { it.concierge_name })

        // The bathrobe's option list for item 3 is loaded onto the copy, so an option can be
        // picked before ordering.
        val robe = amenities.getValue("Bathrobe").copy(count = 1, optionWrapList = get<GetConciergeOptionsUseCase>().execute(3).single())
        robe.optionWrapList.first { it.option_item_name == "XL" }.isSelect = true
        val queue = order(amenities.getValue("Toothbrush kit").copy(count = 3), robe)

        // The order returns a single queue entry, department 10 with order count 1.
        assertEquals(listOf(10 to 1), queue.map { it.department_seq to it.order_count })
        val placed = OrderHistoryUseCase(get())(1, 1).single().single()
        // The three kits cost 0 because they fall within the kit's free units. The robe's line
        // comes to 6000, which is also the order price.
        assertEquals(listOf("Toothbrush kit" to 0, "Bathrobe" to 6000), placed.itemListOrder.map { it.itemName to it.resultPrice })
        assertEquals(listOf(6000, "by the door"), listOf(placed.order_price, placed.customer_memo))
        // The kit's free units and its daily limit are used up.
        val usage = get<GetConciergeUsageUseCase>().execute("1,3").single()
        // Usage is requested for items 1 and 3 as a comma-separated id string; only item 1's rows
        // are checked.
        assertEquals(listOf(0, 0), usage.filter { it.concierge_seq == 1 }.flatMap { listOf(it.getValidRemainFree(), it.remain_day_order) })
        // The item list now counts three orders today for the kit.
        assertEquals(3, items(1).getValue("Toothbrush kit").day_order_cnt)
    }

    @Test
    fun anOrderPastTheDailyLimitOrTheStockIsRefusedAndNotRecorded() = runBlocking {
        standIn.guestInRoom()
        val amenities = items(1)
        // Four kits are one more than the daily limit that three kits used up in the cart test.
        assertEquals("errDAY_LIMIT", failure { order(amenities.getValue("Toothbrush kit").copy(count = 4)) })
        val water = amenities.getValue("Bottled water").copy(count = 7)
        // hasValidInventory(true) already reports that seven bottles exceed the stock, before any
        // request is made.
        assertFalse(water.hasValidInventory(true))
        assertEquals("errNO_STOCK", failure { order(water) })
        // Neither refused order was recorded.
        assertTrue(orders.isEmpty())

        // Six bottles go through, after which hasValidInventory() is false, so this order took the
        // remaining stock.
        order(water.copy(count = 6))
        assertFalse(items(1).getValue("Bottled water").hasValidInventory())
    }

    @Test
    fun housekeepingRequestsReservationsAndDoNotDisturb() = runBlocking {
        standIn.guestInRoom()
        val housekeeping = items(2)
        val towels = housekeeping.getValue("Extra towels").copy(count = 1)
        // The immediate payload goes through ConfirmConciergeOrderUseCase, which returns one queue
        // entry for department 20 with count 1.
        val queue = get<ConfirmConciergeOrderUseCase>().execute(OrderConciergeBody(towels.getOrderPayloadImmediate(), "")).single()
        assertEquals(listOf(20 to 1), queue.map { it.department_seq to it.order_count })
        assertEquals(10, towels.orderWaitingTime)

        // want_start must be set on the copy before the reservation payload is built from it.
        val makeUp = housekeeping.getValue("Room make-up").copy(count = 1, want_start = "2030-01-01 10:00:00")
        get<SubmitConciergeOrderUseCase>().execute(OrderConciergeBody(makeUp.getOrderPayloadReservation(), "")).single()
        // Both requests are recorded: the immediate one without want_start, and the reservation
        // with the chosen start.
        assertEquals(listOf("IMMEDIATE" to null, "RESERVE" to "2030-01-01 10:00:00"), orders.map { it["order_type"] to it["want_start"] })
        // Calling OrderHistoryUseCase with 2 as its first argument lists the reservation through
        // itemListBooking.
        assertEquals(listOf("Room make-up"), OrderHistoryUseCase(get())(2, 1).single().map { it.itemListBooking?.itemName })
        // Deleting id 4 marks the last recorded order canceled instead of removing it.
        get<DeleteConciergeUseCase>().execute(4).single()
        assertEquals(1, orders.last()["is_canceled"])
        // Deleting the same id again is refused with errNO_ORDER.
        assertEquals("errNO_ORDER", failure { get<DeleteConciergeUseCase>().execute(4).single() })

        val session = get<UserSession>()
        val dnd = housekeeping.getValue("Do not disturb")
        // The first do-not-disturb request turns it on: the session gets a DND date, and the
        // server marks room 301 true.
        get<SendConciergeRequestUseCase>()(session.roomKey, dnd.getOrderPayloadDND()).single()
        assertTrue(session.hasDndDate())
        assertEquals(true, standIn.server.store.areaData("dnd") { mutableMapOf<Int, Boolean>() }[301])
        // A payload built from a copy with isDND = true turns it off again, and the session's DND
        // date is cleared.
        get<SendConciergeRequestUseCase>()(session.roomKey, dnd.copy(isDND = true).getOrderPayloadDND()).single()
        assertFalse(session.hasDndDate())
    }
}
