package mars.nomad.com.dowhatuser_lostfound.data.repository

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_lostfound.data.api.LostFoundApi
import mars.nomad.com.dowhatuser_lostfound.data.api.body.RegisterLostItemBody
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LoadLostFoundHotelListUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostFoundItemListUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostFoundItemUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.RegisterLostAndFoundUseCase
import mars.nomad.com.dowhatuser_lostfound.ui.presentation.LostFoundItemViewModel
import mars.nomad.com.dowhatuser_lostfound.ui.presentation.LostFoundMainViewModel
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
class LostFoundRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theGuestClaimsOneFoundItemLeavesTheOtherToTheHotelAndReportsALostOne() = runBlocking {
        standIn.guestInRoom()
        // lostFoundModule's bindings.
        val repository = LostFoundRepositoryImpl(get<ApiServiceFactory>().createPlainApi(LostFoundApi::class.java), get())
        val stays = LostFoundMainViewModel(LoadLostFoundHotelListUseCase(repository))
        stays.loadData(true).collect {}
        val stay = stays.hotelListView.value.single()
        assertEquals(2 to "Stand-in Hotel", stay.lost_found_cnt to stay.hotel_data?.hotel_name)

        val items = LostFoundItemViewModel(UserSession(), LostFoundItemUseCase(repository), LostFoundItemListUseCase(repository))
        items.loadLostFoundItems(stay).collect {}
        assertEquals(listOf("Electronics", "Clothing"), items.lostFoundItems.value.map { it.category_name })
        val (charger, scarf) = items.lostFoundItems.value
        items.registerOwnershipUseCase.repository.registerAsMyLostItem(true, charger.lf_seq, charger.company_seq, "Mine, I'll pick it up").single()
        items.registerOwnershipUseCase.repository.registerAsMyLostItem(false, scarf.lf_seq, scarf.company_seq, "").single()
        RegisterLostAndFoundUseCase(repository).registerLostFound(RegisterLostItemBody(1, 1, 1, 3, 301, 7, "Silver ring", 2, "")).single()

        items.loadLostFoundItems(stay).collect {}
        assertEquals(listOf("U1" to "Mine, I'll pick it up", "U1" to "Silver ring"), items.lostFoundItems.value.map { it.owner_user_id to it.memo })
        stays.loadData(true).collect {}
        assertEquals(1, stays.hotelListView.value.single().lost_found_cnt)
        assertEquals("errNO_ITEM", runCatching { repository.registerAsMyLostItem(true, 99, 1, "").single() }.exceptionOrNull()?.message)
    }
}
