package com.torbezo.mars.dowhatuser_coupon_core.repository

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.info.UserSession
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

@RunWith(RobolectricTestRunner::class)
class CouponRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    private lateinit var coupons: CouponRepository

    @Before
    fun checkIn() {
        standIn.guestInRoom()
        coupons = get()
    }

    /**
     * Returns the message of the exception the block throws, or "no error" when it succeeds, so a
     * refusal can be compared to its error code.
     */
    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()?.message ?: "no error"

    @Test
    fun aRoomCouponIsUsedOnceWithTheStaffsPassword() = runBlocking {
        val drink = coupons.getCouponListFromSv("").single().first { it.coupon_name == "Welcome drink" }
        // "0000" is refused with err01.
        assertEquals("err01", failure { coupons.checkCouponPassword(drink.coupon_seq.toString(), "0000").single() })
        // "1234" is accepted; a failure here would throw and fail the test.
        coupons.checkCouponPassword(drink.coupon_seq.toString(), "1234").single()
        coupons.useCoupon(drink.customer_coupon_seq.toString(), drink.coupon_seq.toString(), null, null).single()

        // The list from the server is kept for the language and shows the coupon used.
        coupons.getCouponListFromSv("").single()
        // After the reload the stored list shows the drink used (1) and the other coupon unused
        // (0), in the order the list is stored.
        assertEquals(listOf(1, 0), coupons.getCouponListFromDb().single().map { it.is_use })
        // A second use of the same coupon is refused with errUSED, even with customer coupon seq
        // "0".
        assertEquals("errUSED", failure { coupons.useCoupon("0", drink.coupon_seq.toString(), null, null).single() })
    }

    @Test
    fun aCodeAddsItsCouponToTheWalletOnceAndItIsUsedWithoutAStay() = runBlocking {
        // An unknown code is refused with errCOUPON_CODE.
        assertEquals("errCOUPON_CODE", failure { coupons.addCoupon("SPA0000").single() })
        coupons.addCoupon("SPA2030").single()
        // Adding the same code again is refused with errCOUPON_ADDED, so the wallet holds it only
        // once.
        assertEquals("errCOUPON_ADDED", failure { coupons.addCoupon("SPA2030").single() })

        val company = coupons.getMyCouponList().single().single()
        // The wallet lists one company with a count of 1, the added coupon.
        assertEquals("Stand-in Hotel" to 1, company.company_name to company.cnt)
        val spa = coupons.getMyCouponDetailList(company.company_seq.toString()).single().single()
        // The session's check-in is replaced by one for the coupon's company before the use.
        get<UserSession>().checkIn = DbUserCheckInInfo(company.company_seq.toString())
        coupons.useCoupon(spa.customer_coupon_seq.toString(), spa.coupon_seq.toString(), null, spa.hotel_seq.toString()).single()
        // Reloading the company's list shows the coupon as used (1).
        assertEquals(1, coupons.getMyCouponDetailList(company.company_seq.toString()).single().single().is_use)
    }
}
