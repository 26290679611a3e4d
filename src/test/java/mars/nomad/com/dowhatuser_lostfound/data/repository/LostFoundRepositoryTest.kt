/*
 * Exercises the lost-and-found repository and its two view models against the server, with the
 * guest checked into a room. The main view model loads the guest's one stay, and the item view
 * model loads that stay's two found items. The repository then claims one item and leaves the
 * other. Reloading shows only the claimed item, owned by U1 with the guest's memo, and a stay
 * count of 1, while claiming an unknown item fails with errNO_ITEM.
 */
package mars.nomad.com.dowhatuser_lostfound.data.repository

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_lostfound.data.api.LostFoundApi
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LoadLostFoundHotelListUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostFoundItemListUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostFoundItemUseCase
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
    fun theGuestClaimsOneFoundItemAndLeavesTheOtherToTheHotelButNoUnknownItem() = runBlocking {
        standIn.guestInRoom()
        // lostFoundModule's bindings.
        val repository = LostFoundRepositoryImpl(get<ApiServiceFactory>().createPlainApi(LostFoundApi::class.java), get())
        val stays = LostFoundMainViewModel(LoadLostFoundHotelListUseCase(repository))
        // collect {} drains the flow, so hotelListView is filled before it is read.
        stays.loadData(true).collect {}
        // single() requires exactly one stay.
        val stay = stays.hotelListView.value.single()

        val items = LostFoundItemViewModel(UserSession(), LostFoundItemUseCase(repository), LostFoundItemListUseCase(repository))
        items.loadLostFoundItems(stay).collect {}
        // Destructuring takes the first two items in the order the server returned them.
        val (charger, scarf) = items.lostFoundItems.value
        // true claims the item with a memo, while the false call below leaves the scarf with an
        // empty memo.
        items.registerOwnershipUseCase.repository.registerAsMyLostItem(true, charger.lf_seq, charger.company_seq, "Mine, I'll pick it up").single()
        items.registerOwnershipUseCase.repository.registerAsMyLostItem(false, scarf.lf_seq, scarf.company_seq, "").single()

        items.loadLostFoundItems(stay).collect {}
        // After the reload the scarf is gone from the list, and the charger keeps owner U1 and the
        // memo.
        assertEquals(listOf("U1" to "Mine, I'll pick it up"), items.lostFoundItems.value.map { it.owner_user_id to it.memo })
        stays.loadData(true).collect {}
        // The count falls from the two items loaded before to 1.
        assertEquals(1, stays.hotelListView.value.single().lost_found_cnt)
        // Seq 99 matches no item, so the flow fails and the message is read from the caught error.
        assertEquals("errNO_ITEM", runCatching { repository.registerAsMyLostItem(true, 99, 1, "").single() }.exceptionOrNull()?.message)
    }
}
