/*
 * Checks the checkout use cases for a guest that guestInRoom places in a room before each test. A
 * settled stay checks out, and its code is afterwards refused at check-in with errAUTH_CODE. An
 * unpaid MINIBAR order on the folio blocks checkout with errBALANCE.
 */
package com.torbezo.mars.a13_checkout_core.repository

import ci.SessionManager
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom
import standin.server.roomService
import usecases.CheckOutActionUseCase
import usecases.GetBalancesUseCase
import usecases.GetCheckOutItemListUseCase
import usecases.GetOrderHistoryUseCase

@RunWith(RobolectricTestRunner::class)
class CheckoutRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun checkIn() = standIn.guestInRoom()

    /**
     * Returns the message of whatever the block throws, or "no error" when it throws nothing.
     */
    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()?.message ?: "no error"

    @Test
    fun aSettledStayChecksOutAndItsCodeNoLongerOpensTheRoom() = runBlocking {
        assertEquals("Thank you for staying with us.", get<GetCheckOutItemListUseCase>()().single().selfCheckOutHeader?.header)
        // single with a predicate requires exactly one KRW balance row, and that row's balance
        // must be 0.
        assertEquals(0f, get<GetBalancesUseCase>()().single().single { it.CURNCY_CODE == "KRW" }.BAL_AMT)

        get<CheckOutActionUseCase>().selectedFlow(0).single()
        // After checkout, checking in as a user with the room's code is refused with errAUTH_CODE.
        assertEquals("errAUTH_CODE", failure { get<SessionManager>().checkInAsUser("00112345", false).single() })
    }

    @Test
    fun anUnpaidChargeOnTheFolioKeepsTheGuestFromCheckingOut() = runBlocking {
        // The minibar charge the front desk puts on the room's folio.
        standIn.server.store.roomService().orders += mutableMapOf("order_seq" to 7, "auth_code" to "12345", "order_price" to 12000,
            "coupon_price" to 0, "status" to "COMPLETE", "is_canceled" to 0, "order_type" to "MINIBAR")

        assertEquals(listOf(7), get<GetOrderHistoryUseCase>()().single().map { it.order_seq })
        // The folio then has a single balance row equal to the order's 12000 price, since the
        // order has no coupon.
        assertEquals(12000f, get<GetBalancesUseCase>()().single().single().BAL_AMT)
        // Checkout with that balance left open fails, and the failure's message is errBALANCE.
        assertEquals("errBALANCE", failure { get<CheckOutActionUseCase>().selectedFlow(0).single() })
    }
}
