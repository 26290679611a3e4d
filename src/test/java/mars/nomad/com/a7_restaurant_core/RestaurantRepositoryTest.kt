/*
 * Checks restaurant coupon downloads. The coupon list for argument 1 reports is_download for each
 * coupon. There are two download use cases, one taking an Int id and one a String id, and each
 * sets that coupon's flag to 1.
 */
package mars.nomad.com.a7_restaurant_core

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import quavanex.GetRestaurantCouponsUseCase
import quavanex.RestaurantIdUseCase
import quavanex.RestaurantStringInputUseCase
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class RestaurantRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aDownloadedCouponIsMarkedAndCantBeDownloadedTwice() = runBlocking {
        standIn.guestInRoom()
        // Fetches the list again on each call, so every assertion sees the server's current flags.
        val downloaded = suspend { get<GetRestaurantCouponsUseCase>().execute(1).single().map { it.coupon_seq to it.is_download } }
        assertEquals(listOf(101 to 0, 102 to 0), downloaded())

        get<RestaurantIdUseCase>().execute(101).single()
        assertEquals(listOf(101 to 1, 102 to 0), downloaded())
        // A second download of coupon 101 is refused with errDOWNLOADED.
        assertEquals("errDOWNLOADED", runCatching { get<RestaurantIdUseCase>().execute(101).single() }.exceptionOrNull()?.message)

        // The String variant takes the id as text, here "102".
        get<RestaurantStringInputUseCase>().execute("102").single()
        assertEquals(listOf(101 to 1, 102 to 1), downloaded())
    }
}
