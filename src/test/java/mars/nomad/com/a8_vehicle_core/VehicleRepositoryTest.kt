package mars.nomad.com.a8_vehicle_core

import app.vehicle2.TrafficListUseCase
import app.vehicle2.UserVehicleUseCase
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class VehicleRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theHotelsTrafficInfoIsFetchedAndKeptForTheNextVisit() = runBlocking {
        standIn.guestInRoom()
        assertEquals(listOf<String>(), get<TrafficListUseCase>().execute().single().map { it.traffic_name })

        val fetched = get<UserVehicleUseCase>().execute().single().trafficList.map { it.traffic_name }
        assertEquals(listOf("Airport shuttle", "City bus 101"), fetched)
        assertEquals(fetched, get<TrafficListUseCase>().execute().single().map { it.traffic_name })
    }
}
