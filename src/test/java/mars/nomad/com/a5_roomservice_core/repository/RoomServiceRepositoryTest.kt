/*
 * Checks that a room that is not checked in can neither order room service nor read its order
 * history. checkIn writes the check-in record, company, hotel and room rows locally, then logs in
 * so that requests carry a token. The test passes 99999 instead of the default 12345 as the auth
 * code, and the server's order list shows that nothing was recorded.
 */
package mars.nomad.com.a5_roomservice_core.repository

import app.order.OrderHistoryUseCase
import com.google.gson.Gson
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.a5_roomservice_core.body.OrderRoomServiceBody
import mars.nomad.com.dowhatuser_common.db.CompanyData2020
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import roomservice.usecase.ObserveRoomServices
import standin.server.StandInServerRule
import standin.server.roomService

@RunWith(RobolectricTestRunner::class)
class RoomServiceRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /** The guest's stay in room 301 as check-in stores it, then the login that gives the token. */
    private fun checkIn(authCode: String = "12345") = runBlocking {
        val gson = Gson()
        DbUserCheckInInfo(companySeq = "1", authCode = authCode).save()
        CompanyData2020(company_seq = 1).save()
        // Converts the server's hotel and room records into the local entity types by a Gson round
        // trip before saving them.
        gson.fromJson(gson.toJson(standIn.server.store.hotels[0]), HotelData2020::class.java).save()
        gson.fromJson(gson.toJson(standIn.server.store.rooms[0]), RoomData2020::class.java).save()
        // Logs in as the guest account so later requests carry a token.
        get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single()
    }

    /**
     * Returns the thrown message, or "no error" if the block succeeded.
     */
    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()?.message ?: "no error"

    @Test
    fun aRoomThatIsNotCheckedInCanNeitherOrderNorSeeAHistory() = runBlocking {
        checkIn(authCode = "99999")
        val rooms = get<RoomServiceRepository>()
        // Takes the single item returned for argument 2 and sets its count to 1, so the order has
        // a line to send.
        val item = ObserveRoomServices(rooms).execute(2).single().single().apply { count = 1 }

        // toList collects the whole order flow, so the refusal is thrown inside failure.
        assertEquals("errNOT_CHECKED_IN", failure { rooms.orderRoomService(OrderRoomServiceBody(listOf(item))).toList() })
        assertTrue(standIn.server.store.roomService().orders.isEmpty())
        // The history request is refused with the same code.
        assertEquals("errNOT_CHECKED_IN", failure { OrderHistoryUseCase(get())(1, 1).single() })
    }
}
