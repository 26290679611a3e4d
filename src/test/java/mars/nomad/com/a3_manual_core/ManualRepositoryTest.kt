/*
 * Checks the hotel guide. ManualViewModel loads categories into its state and the local cache, and
 * ManualSubViewModel loads one category's items. A detail lookup returns a page address or fails
 * for an unknown id. toList drains each load flow, so the state is set before it is read.
 */
package mars.nomad.com.a3_manual_core

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.toList
import manualusecase.GetManualCategoryUseCase
import mars.nomad.com.dowhatuser_manual.presentation.ManualSubViewModel
import mars.nomad.com.dowhatuser_manual.presentation.ManualViewModel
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
class ManualRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theGuideShowsTheHotelsCategoriesItemsAndPages() = runBlocking {
        standIn.guestInRoom()
        val manual = ManualViewModel(get(), get(), get())
        manual.loadManualCategory().toList()
        assertEquals(listOf("Facilities", "Around the hotel"), manual.categories.value.map { it.category_name })
        // A second load replaces the cached categories rather than adding to them.
        manual.loadManualCategory().toList()
        // After two loads the cache holds categories 1 and 2 once each.
        assertEquals(listOf(1, 2), get<GetManualCategoryUseCase>().execute().single().map { it.manual_category_seq })

        val items = ManualSubViewModel(get(), get()).apply { loadManualItem(1).toList() }.items.value
        assertEquals(listOf("Pool", "Wi-Fi"), items.map { it.manual_name })
        // Manual 11 resolves through getValidUrl to its guide page address.
        assertEquals("http://hotel.test/guide/pool", manual.loadManualDetail(11).single().getValidUrl())
        // The server has no manual 99 and answers with errNO_MANUAL.
        assertEquals("errNO_MANUAL", runCatching { manual.loadManualDetail(99).single() }.exceptionOrNull()?.message)
    }
}
