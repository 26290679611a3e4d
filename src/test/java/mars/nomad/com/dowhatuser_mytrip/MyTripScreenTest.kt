package mars.nomad.com.dowhatuser_mytrip

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.HotelApi
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.dowhatuser_coupon.rowWith
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_mytrip.ui.DFragmentMyTripDetail
import mars.nomad.com.dowhatuser_mytrip.ui.DFragmentMyTripMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.areaData
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class MyTripScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun myTripShowsTheSavedPlacesOfAHotelAndDeletingOneCancelsItOnTheServer() {
        standIn.guestInRoom()
        val hotelApi = get<ApiServiceFactory>().createPlainApi(HotelApi::class.java)
        runBlocking { hotelApi.addMyTrip("1", "1", "RESTAURANT", "1"); hotelApi.addMyTrip("1", "1", "TOUR", "11") }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val main = DFragmentMyTripMain {}
        main.show(activity.supportFragmentManager, null)
        val hotels = { main.view?.findViewById<RecyclerView>(R.id.recyclerViewMyTrip) }
        waitUntil { hotels()?.rowWith(R.id.textViewHotelName, "Stand-in Hotel") != null }
        val hotel = hotels()!!.rowWith(R.id.textViewHotelName, "Stand-in Hotel")!!
        assertEquals("2", hotel.findViewById<TextView>(R.id.textViewCount).text.toString())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        hotel.performClick()
        val places = { main.childFragmentManager.fragments.filterIsInstance<DFragmentMyTripDetail>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerViewMyTrip) }
        waitUntil { places()?.rowWith(R.id.textViewRestaurantName, "Hanok Table") != null && places()?.rowWith(R.id.textViewRestaurantName, "Old harbour walk") != null }
        places()!!.rowWith(R.id.textViewRestaurantName, "Hanok Table")!!.findViewById<View>(R.id.imageViewFavorite).performClick()

        val saved = { standIn.server.store.areaData("myTrip") { mutableListOf<Map<String, Any?>>() }.map { it["target_type"] } }
        waitUntil { saved() == listOf("TOUR") }
    }
}
