/*
 * Checks tour details: for a checked-in guest, tour 12 yields a web address through validUrl, and
 * tour 99, which the hotel does not have, makes the use case fail.
 */
package mars.nomad.com.a6_tour_core

import ih.GetTourDetailUseCase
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
class TourRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aTourPageGetsAWebAddressAndATourTheHotelHasNotIsAnError() = runBlocking {
        standIn.guestInRoom()
        assertEquals("http://example.test/temple", get<GetTourDetailUseCase>().execute(12).single().validUrl)
        // Only the failure itself is checked, not its message.
        assertTrue(runCatching { get<GetTourDetailUseCase>().execute(99).single() }.isFailure)
    }
}
