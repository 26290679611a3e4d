/*
 * Repository test of the waiting queue, run after logging a guest in before each test. It looks up
 * reservations, takes a number once, refuses a second request, and after cancelling finds no wait.
 * failure runs a call and returns its error message, or "no error" when the call succeeds.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import app.renvinex.usecase.WaitInfoUseCase
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class RenviNexRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun logIn() = runBlocking {
        // Logging in stores the session the queue calls need. The result is discarded, and the
        // trailing Unit gives the @Before method a Unit return.
        get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single()
        Unit
    }

    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()?.message ?: "no error"

    @Test
    fun aGuestWithAReservationTakesANumberOnceAndGivesItBack() = runBlocking {
        val queue = get<WaitInfoUseCase>().repository
        // The outer single takes the flow's one emission, and the inner one requires exactly one
        // hotel in the list.
        val hotel = queue.getHotelList().single().single()
        // An unknown reservation number yields empty data rather than an error, while R1001 yields
        // exactly one reservation.
        assertTrue(queue.getReservationSanha(hotel.company_seq, hotel.hotel_seq, "R9999", "").single().data.isEmpty())
        val reservation = queue.getReservationSanha(hotel.company_seq, hotel.hotel_seq, "R1001", "").single().data.single()
        assertEquals(hotel.source_type, reservation.sourceType)

        val hotelSeq = hotel.hotel_seq.toString()
        // Asking to wait with an unknown reservation is refused with errNO_RESERVATION.
        assertEquals("errNO_RESERVATION", failure { queue.requestWait(hotelSeq, "R9999", "Demo Guest", "01012345678").single() })
        val wait = queue.requestWait(hotelSeq, "R1001", reservation.userName!!, reservation.userPhone!!).single()
        // The first guest in the queue gets number 1, with 0 people waiting ahead.
        assertEquals(listOf(1, 0), listOf(wait.waitingNumber, wait.waitingCount))
        // While R1001 is waiting, another request for it is refused with errWAITING, whatever name
        // and phone are given.
        assertEquals("errWAITING", failure { queue.requestWait(hotelSeq, "R1001", "Demo Guest", "01012345678").single() })
        assertEquals(hotel.hotel_name, queue.getWaitInfo().single().hotelName)

        queue.requestWaitCancel().single()
        // After cancelling, there is no wait left, so reading the wait info fails with errNO_WAIT.
        assertEquals("errNO_WAIT", failure { queue.getWaitInfo().single() })
    }
}
