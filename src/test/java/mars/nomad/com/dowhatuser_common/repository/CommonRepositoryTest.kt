/*
 * Checks the order badge count of GetOrderCountUseCase, built by hand, against orders placed
 * straight into the server's room-service store. Before check-in the count is 0 even though an
 * order is waiting. After guestInRoom, only the open orders of the room's auth code count.
 */
package mars.nomad.com.dowhatuser_common.repository

import app.api.OrderCountApi
import ci.GetOrderCountUseCase
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import result.ApiResult
import standin.server.StandInServerRule
import standin.server.guestInRoom
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class CommonRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theOrderBadgeCountsTheRoomsOpenOrdersOnceTheGuestIsCheckedIn() = runBlocking {
        // As commonModule binds it.
        val orderCount = GetOrderCountUseCase(ContentsRepositoryImpl(get<ApiServiceFactory>().createPlainApi(OrderCountApi::class.java), get(), get()))
        val orders = standIn.server.store.roomService().orders
        // This order is added before guestInRoom, so it cannot count yet and the result is 0.
        orders += mutableMapOf("order_seq" to 1, "auth_code" to "12345", "status" to "WAIT", "is_canceled" to 0)
        assertEquals(ApiResult.Success(0), orderCount())

        standIn.guestInRoom()
        orders += mutableMapOf("order_seq" to 2, "auth_code" to "12345", "status" to "COMPLETE", "is_canceled" to 0)
        orders += mutableMapOf("order_seq" to 3, "auth_code" to "99999", "status" to "WAIT", "is_canceled" to 0)
        // Of the three orders only order 1 counts, because order 2 has status COMPLETE and order 3
        // has another auth code, which gives 1.
        assertEquals(ApiResult.Success(1), orderCount())
    }
}
