/*
 * Checks that a request still goes through after the server has dropped the client's token. The
 * test starts on my page, makes one call, removes the current token from the server's store and
 * then opens My Trip. The hotel row appearing, and the new client token mapping to the same login
 * id, show that the session was renewed from the saved login.
 */
package mars.nomad.com.dowhatuser_common.http

import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhatuser_coupon.rowWith
import kotlinx.coroutines.runBlocking
import app.api.HotelApi
import mars.nomad.com.dowhatuser_mytrip.ui.DFragmentMyTripMain
import more.shown
import more.startAtMyPage
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aSessionThatExpiredOnTheServerIsRenewedWithTheSavedLoginAndTheRequestGoesThrough() {
        val more = standIn.startAtMyPage()
        val client = get<ApiServiceFactory>().clientProvider
        // This saved trip gives My Trip's list the hotel row that the test waits for later.
        runBlocking { get<ApiServiceFactory>().createPlainApi(HotelApi::class.java).addMyTrip("1", "1", "TOUR", "11") }
        val expired = client.token
        // From here on, the token that the client still holds is unknown to the server.
        standIn.server.store.tokens.remove(expired)

        tap(more.requireView().findViewById(R.id.cardViewMyTrip))
        val hotels = more.shown<DFragmentMyTripMain>().requireView().findViewById<RecyclerView>(R.id.recyclerViewMyTrip)
        waitFor { hotels.rowWith(R.id.textViewHotelName, "Stand-in Hotel") != null }
        // client.token is read again after the list has loaded, so this checks the renewed token,
        // not the removed one.
        assertEquals("guest@hotel.test", standIn.server.store.userByToken(client.token)?.loginId)
    }
}
