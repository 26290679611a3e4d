package mars.nomad.com.dowhatuser_mytrip.data.repository

import app.api.HotelApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_mytrip.ui.presentation.MyTripDetailViewModel
import mars.nomad.com.dowhatuser_mytrip.ui.presentation.MyTripMainViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class MyTripRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun savedPlacesShowPerHotelAndCancellingOneOrTheHotelRemovesThem() = runBlocking {
        standIn.guestInRoom()
        // The favourite buttons of the restaurant and tour pages.
        val hotelApi = get<ApiServiceFactory>().createPlainApi(HotelApi::class.java)
        hotelApi.addMyTrip("1", "1", "RESTAURANT", "1")
        hotelApi.addMyTrip("1", "1", "TOUR", "11")
        assertEquals("errNO_TARGET", hotelApi.addMyTrip("1", "1", "RESTAURANT", "99").code)

        val main = get<MyTripMainViewModel>()
        main.loadList(true).collect {}
        assertEquals(listOf(2 to "Stand-in Hotel"), main.list.value.map { it.trip_cnt to it.hotel_data?.hotel_name })

        val detail = get<MyTripDetailViewModel>()
        detail.loadList(true, main.list.value[0]).collect {}
        assertEquals(listOf("Old harbour walk", "Hanok Table"),
            detail.displayedFlow.value.map { it.target_tour?.tour_name ?: it.target_restaurant?.restaurant_name })
        detail.cancelFavorite(detail.displayedFlow.value[1]).collect {}
        detail.loadList(true, main.list.value[0]).collect {}
        assertEquals(listOf("TOUR"), detail.displayedFlow.value.map { it.target_type })

        main.cancelFavorite(main.list.value[0]).collect {}
        main.loadList(true).collect {}
        assertEquals(0, main.list.value.size)
    }
}
