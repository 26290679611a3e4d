/*
 * Checks My Trip for a guest on my page. Two places saved through HotelApi appear as one hotel row
 * with count 2, and that hotel's detail lists both. Tapping the restaurant's heart cancels it on
 * the server, so only the tour is left in the myTrip area. The saves go straight to the API before
 * My Trip opens, so the first load already contains them.
 */
package mars.nomad.com.dowhatuser_mytrip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.HotelApi
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhatuser_coupon.rowWith
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_mytrip.ui.DFragmentMyTripDetail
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
import standin.server.areaData

@RunWith(RobolectricTestRunner::class)
class MyTripScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun myTripShowsTheSavedPlacesOfAHotelAndDeletingOneCancelsItOnTheServer() {
        val more = standIn.startAtMyPage()
        // The guest saved a restaurant and a tour of the hotel (their hearts).
        val hotelApi = get<ApiServiceFactory>().createPlainApi(HotelApi::class.java)
        // Restaurant 1 and tour 11 of hotel 1, whose names in the detail list come from the
        // server's data for these ids.
        runBlocking { hotelApi.addMyTrip("1", "1", "RESTAURANT", "1"); hotelApi.addMyTrip("1", "1", "TOUR", "11") }
        tap(more.requireView().findViewById(R.id.cardViewMyTrip))
        val main = more.shown<DFragmentMyTripMain>()
        val hotels = main.requireView().findViewById<RecyclerView>(R.id.recyclerViewMyTrip)
        waitFor { hotels.rowWith(R.id.textViewHotelName, "Stand-in Hotel") != null }
        val hotel = hotels.rowWith(R.id.textViewHotelName, "Stand-in Hotel")!!
        // The count counts saved places, 2 here, not hotels.
        assertEquals("2", hotel.findViewById<TextView>(R.id.textViewCount).text.toString())

        tap(hotel)
        // The detail is shown through main, so it is looked up from main, and its list uses the
        // same id as the hotel list.
        val places = main.shown<DFragmentMyTripDetail>().requireView().findViewById<RecyclerView>(R.id.recyclerViewMyTrip)
        waitFor { places.rowWith(R.id.textViewRestaurantName, "Hanok Table") != null && places.rowWith(R.id.textViewRestaurantName, "Old harbour walk") != null }
        // Tapping the row's favourite icon removes the saved restaurant on the server.
        tap(places.rowWith(R.id.textViewRestaurantName, "Hanok Table")!!.findViewById<View>(R.id.imageViewFavorite))

        // The target types left must be exactly TOUR, so the restaurant was removed and nothing
        // else was.
        waitFor { standIn.server.store.areaData("myTrip") { mutableListOf<Map<String, Any?>>() }.map { it["target_type"] } == listOf("TOUR") }
    }
}
