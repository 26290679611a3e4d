/*
 * Keeps one stay's found items in a StateFlow that the screen observes. loadLostFoundItems fills
 * it from the item use case. onOwnershipRegistered then edits it locally after the guest answers,
 * so the list changes without a reload.
 */
package mars.nomad.com.dowhatuser_lostfound.ui.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_lostfound.data.api.body.LostAndFoundItemBody
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundItem
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostFoundItemListUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostFoundItemUseCase

/**
 * The items found in the room of one stay, and what the guest said of each: claimed as theirs, or
 * left to the hotel.
 */
class LostFoundItemViewModel(
    private val myInfo: UserSession,
    val registerOwnershipUseCase: LostFoundItemUseCase,
    private val useCaseLoadItems: LostFoundItemListUseCase
) : ViewModel() {
    /**
     * Starts empty. Only this class writes it, and lostFoundItems exposes it read-only.
     */
    private val items = MutableStateFlow<List<LostAndFoundItem>>(listOf())
    val lostFoundItems: StateFlow<List<LostAndFoundItem>> = items

    /**
     * Builds the request from the stay's seqs and stores each list the use case emits. It emits
     * one Unit per list, so the caller sees each arrival, and flowOn runs this work on IO.
     */
    fun loadLostFoundItems(hotel: LostAndFoundHotelList): Flow<Unit> = flow {
        useCaseLoadItems.execute(
            LostAndFoundItemBody(hotel.company_seq, hotel.hotel_seq, hotel.room_building_seq, hotel.room_floor_seq, hotel.room_seq, hotel.customer_seq)
        ).collect {
            items.value = it
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

    /** A claimed item shows as the guest's; one left to the hotel leaves the list. */
    fun onOwnershipRegistered(item: LostAndFoundItem, isMyItem: Boolean) {
        // Items are matched by lf_seq. With items 1 and 2, claiming item 2 copies it with the
        // current user's id as owner and keeps item 1 as it was; leaving item 2 to the hotel turns
        // the list into just item 1.
        items.value = if (isMyItem) {
            items.value.map { if (it.lf_seq == item.lf_seq) it.copy(owner_user_id = myInfo.getUserId()) else it }
        } else {
            items.value.filter { it.lf_seq != item.lf_seq }
        }
    }
}
