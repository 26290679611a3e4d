package mars.nomad.com.a6_tour_core

import ih.GetTourDetailUseCase
import ih.GetTourItemFromDbUseCase
import ih.GetTourItemFromSvUseCase
import ih.LogTourItemUseCase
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
import standin.server.areaData
import standin.server.guestInRoom
import tourusecase.GetTourCategoryFromDbUseCase
import tourusecase.GetTourCategoryFromSvUseCase

@RunWith(RobolectricTestRunner::class)
class TourRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aGuestBrowsesTheToursOfACategoryAndOpensOne() = runBlocking {
        standIn.guestInRoom()
        val categories = get<GetTourCategoryFromSvUseCase>().execute().single()
        assertEquals(listOf("Sights", "Events"), categories.map { it.category_name })
        assertEquals(categories.map { it.tour_category_seq }, get<GetTourCategoryFromDbUseCase>().execute().single().map { it.tour_category_seq })

        val tours = get<GetTourItemFromSvUseCase>().execute(1).single()
        assertEquals(listOf("Old harbour walk", "Hill temple"), tours.map { it.tourName })
        assertEquals(tours.map { it.tour_seq }, get<GetTourItemFromDbUseCase>().execute(1).single().map { it.tour_seq })

        val temple = get<GetTourDetailUseCase>().execute(12).single()
        assertEquals("http://example.test/temple", temple.validUrl)
        get<LogTourItemUseCase>().execute(12).single()
        assertEquals(listOf(12), standIn.server.store.areaData("tourViews") { mutableListOf<Int?>() })
        // A tour the hotel doesn't have is an error, not an empty tour.
        assertTrue(runCatching { get<GetTourDetailUseCase>().execute(99).single() }.isFailure)
    }
}
