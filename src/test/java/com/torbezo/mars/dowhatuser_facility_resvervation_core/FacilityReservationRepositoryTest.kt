/*
 * Repository tests of facility reservations, using the use cases provided by Koin and a guest
 * checked into a room on the rule's server. reserve books the 10:00 slot and returns null on
 * success or the thrown message on failure, so each refusal is compared as an error code. One test
 * fills a slot until it is refused and its time becomes blocked. The other checks that a closed
 * Monday, a wrong auth code and an empty item list are all refused.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core

import app.facility.FrAvailableTimesUseCase
import app.facility.FrCategoryListUseCase
import app.facility.FrItemUseCase
import app.facility.ReservationUseCase
import app.facility.ReservationVacancyTimeUseCase
import com.google.gson.Gson
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.body.ReservationBody
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItemWrapper
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class FacilityReservationRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * TemporalAdjusters.next is strictly after today, so both dates are always in the future.
     * Their ISO form makes take(7) the year-month used by the month queries.
     */
    private val tuesday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY)).toString()
    private val monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).toString()

    /**
     * Each pair is (item, count) and is sent as FrItemWrapper JSON with 0 as its third field. The
     * default authCode is the checked-in guest's. Success yields null, and failure yields the
     * exception's message.
     */
    private fun reserve(date: String, vararg items: Pair<Int, Int>, authCode: String = "12345") = runCatching {
        runBlocking {
            get<ReservationUseCase>().execute(ReservationBody(date, "10:00", "en", 1, 11, "01012345678", "Guest", "", "guest@hotel.test",
                Gson().toJson(items.map { FrItemWrapper(it.first, it.second, 0) }), authCode)).single()
        }
    }.exceptionOrNull()?.message

    @Test
    fun aGuestReservesALaneUntilTheSlotIsFull() = runBlocking {
        standIn.guestInRoom()
        // Five seats are booked (3 + 2). Adding 2 more makes 7 and is refused with errFULL, while
        // the time is not yet listed as blocked. Adding 1 makes 6 and is taken, and only then does
        // 10:00 on that Tuesday appear in blockTimeList.
        assertEquals(null, reserve(tuesday, 111 to 3, 112 to 2))
        assertEquals(listOf(3, 2), get<FrItemUseCase>()(1, 11, "10:00", tuesday).single().map { it.current_count })
        assertEquals("errFULL", reserve(tuesday, 111 to 2))
        assertEquals(listOf<String>(), get<ReservationVacancyTimeUseCase>()(1, tuesday.take(7), 11).single().blockTimeList)
        assertEquals(null, reserve(tuesday, 111 to 1))
        assertEquals(listOf("$tuesday 10:00"), get<ReservationVacancyTimeUseCase>()(1, tuesday.take(7), 11).single().blockTimeList)
    }

    @Test
    fun closedDaysWrongCodesAndNoItemsAreRefused() = runBlocking {
        standIn.guestInRoom()
        // The blocked dates for the month must include that Monday and must contain nothing but
        // Mondays.
        val blocked = get<FrAvailableTimesUseCase>().getAvailDate(1, monday.take(7), 11).single()
        assertTrue(monday in blocked && blocked.all { LocalDate.parse(it).dayOfWeek == DayOfWeek.MONDAY })
        // No categories are offered on a closed day, which matches the errCLOSED refusal that
        // follows.
        assertEquals(listOf<Any>(), get<FrCategoryListUseCase>()(1, "", monday).single())
        assertEquals("errCLOSED", reserve(monday, 111 to 1))
        // An auth code other than the checked-in one is refused before the booking is checked.
        assertEquals("errNOT_CHECKED_IN", reserve(tuesday, 111 to 1, authCode = "99999"))
        assertEquals("errNO_ITEM", reserve(tuesday))
    }
}
