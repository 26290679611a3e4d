package com.torbezo.dowhatuser_roomservice.p0_main.presentation

import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import com.torbezo.mars.nsdefaultprojectsettings.click.copyList
import roomservice.usecase.LoadRoomServiceCategories
import roomservice.usecase.LoadRoomServiceOptions
import roomservice.usecase.LoadRoomServicesByCategory
import roomservice.usecase.ObserveRoomServiceCategories
import roomservice.usecase.ObserveRoomServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_order.p1_option.presentation.OrderOptionViewModel
import app.fragment.NavigationRoomService
import androidx.lifecycle.viewModelScope

class RoomServiceViewModel(
    val myInfo               : UserSession,
    val navigatorRoomService : NavigationRoomService,
    private val useCaseGetRoomServiceCategoryFromDb   : LoadRoomServiceCategories,
    private val useCaseGetRoomServiceCategoryFromServer: ObserveRoomServiceCategories,
    private val useCaseGetRoomServiceFromDb           : LoadRoomServicesByCategory,
    private val useCaseGetRoomServiceFromServer       : ObserveRoomServices,
    private val useCaseGetRoomServiceOptionFromServer : LoadRoomServiceOptions
): OrderOptionViewModel() {
    // 방 서비스 카테고리
    val categories: MutableStateFlow<List<RoomServiceCategory>> = MutableStateFlow(emptyList())

    // 선택된 방 서비스 카테고리
    var selectedCategory: RoomServiceCategory? = null

    // 방 서비스 카테고리와 같은 플로우
    val categoryFlow: MutableStateFlow<List<RoomServiceCategory>> = categories

    // 방 서비스 카테고리별 방 서비스
    val roomServiceMap = hashMapOf<Int, MutableStateFlow<List<RoomService>>>()

    // 선택된 방 서비스
    var selectedService: RoomService?  = null

    // 해당 카테고리의 방 서비스 리스트 갱신
    fun postRoomServiceMap(categorySeq: Int, new: List<RoomService>?) {
        viewModelScope.launch {
            // The emit is skipped when no flow exists yet for the category, because only
            // loadRoomService creates entries.
            roomServiceMap[categorySeq]?.emit(new ?: mutableListOf())
        }
    }

    // 방 서비스 카테고리 불러오기
    fun loadRoomServiceCategory() = flow {

        useCaseGetRoomServiceCategoryFromDb()
            .catch { e -> throw e }
            .collect {
                categories.value = it

                // The server request starts only after the database emits, and it runs again on
                // every database emission. The cached categories show first and the server result
                // overwrites them.
                useCaseGetRoomServiceCategoryFromServer()
                    .catch { e -> throw e }
                    .collect {
                        categories.value = it
                        // Unit is emitted only after server data arrives, so a database-only
                        // result never signals completion.
                        emit(Unit)
                    }
            }

    }.flowOn(Dispatchers.IO)

    // 카트에 담긴 수량만큼 각 카테고리 방 서비스의 재고 수량을 차감
    fun updateOrder(cartItems: List<RoomService>) = flow {

        // 1. 카테고리별로 순회
        for ((category, stateFlow) in roomServiceMap) {
            // 2. 해당 카테고리에 카트 아이템이 들어있는지 확인
            val currentList = stateFlow.value.firstOrNull { itemInMap ->
                cartItems.find { itemInMap.roomservice_seq == it.roomservice_seq  } != null
            }

            // Only categories holding at least one cart item are copied and re-emitted; other
            // categories keep their current list untouched.
            if ( currentList != null ) {
                // 3. 깊은 복사
                val cpy = stateFlow.copyFlowValues { it.copy() }

                // 4. 카트 아이템 중 cpy 소속인 것만 추출
                val actualUpdates = cartItems
                    .filter { cartItem -> cpy.find { it.roomservice_seq == cartItem.roomservice_seq } != null }

                // 5. 추출된 아이템들만 처리
                actualUpdates.forEach { cartItem ->
                    val item = cpy.find { it.roomservice_seq == cartItem.roomservice_seq }
                    val quantity        = cartItem.count   // 수량
                    val decreaseCount   = cartItem.decrease_count?:0

                    if (item != null) {
                        // The inventory list is copied before it is changed so the counts are not
                        // altered inside the list the state flow still holds.
                        item.inventoryList = item.inventoryList?.map { inventoryItem ->
                            inventoryItem.copy()
                        }
                    }

                    // Each inventory entry drops by count times decrease_count. For example, count
                    // 3 and decrease_count 2 take 6 from a storage_count of 10, leaving 4. A null
                    // storage_count counts as 0, so the result can go negative.
                    item?.inventoryList?.forEach { inventoryItem ->
                        inventoryItem.storage_count = (inventoryItem.storage_count?:0) - (quantity * decreaseCount)
                    }
                }

                // 6. 복사된 리스트를 해당 카테고리 플로우에 반영
                viewModelScope.launch {
                    roomServiceMap[category]?.emit(cpy)
                }
            }


        }

        // Unit is emitted once after all categories are handled, but the emits launched above may
        // not have run yet.
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    fun checkExclude(item: RoomService): ArrayList<RoomService> {
        // This works on copies, so tempEndSales is never written into the stored flow. The caller
        // must publish the returned list. An unknown category gives an empty list.
        var cpList = roomServiceMap[item.roomservice_category_seq]?.value?.copyList { it.copy() } ?: arrayListOf()

        cpList.forEach{
            // Services that share the item's si_seq_exclude value are marked, including when both
            // values are null.
            if(item.si_seq_exclude == it.si_seq_exclude){
                if(item.roomservice_seq != it.roomservice_seq){
                    // 같은 제외 그룹의 다른 방 서비스는 임시 판매 종료 처리
                    it.tempEndSales = 1
                }
            }
        }

        return cpList
    }


    // 해당 방 서비스 카테고리로 방서비스 불러오기
    fun loadRoomService(roomServiceCategorySeq: Int): Flow<List<RoomService>> {
        // A fresh empty flow replaces any earlier one for this category, so a caller still holding
        // the old flow stops getting updates. It is made on the caller's thread when the load is
        // asked for, so the screen's list finds it before the load runs on IO.
        if (roomServiceCategorySeq > 0) roomServiceMap[roomServiceCategorySeq] = MutableStateFlow(mutableListOf())
        return flow {
        // A category seq of 0 or below ends the flow at once without emitting anything.
        if(roomServiceCategorySeq <=0) { return@flow }

        useCaseGetRoomServiceFromDb(roomServiceCategorySeq)
            .catch { e -> throw e }
            .collect {
                roomServiceMap[roomServiceCategorySeq]?.value = it

                useCaseGetRoomServiceFromServer(roomServiceCategorySeq)
                    .catch { e -> throw e }
                    .collect{
                        // The current list is copied before the server result replaces it, so cart
                        // counts the user already set are carried over by roomservice_seq.
                        // Services missing from the old list start at 0.
                        val originalList = roomServiceMap[roomServiceCategorySeq]?.copyFlowValues { i -> i.copy() } ?: mutableListOf()
                        val newList = RoomService.getCopiedList(it)
                        roomServiceMap[roomServiceCategorySeq]?.let { stateFlow ->
                            newList.forEach { it ->
                                // 기존 카트값 반영
                                it.count = originalList.find{ original -> original.roomservice_seq == it.roomservice_seq }?.count ?: 0
                            }
                            stateFlow.value = newList
                        }
                        emit(it)
                    }
            }
    }.flowOn(Dispatchers.IO)
    }

    // 방 서비스 옵션 불러오기
    fun loadRoomServiceOption(roomServiceSeq: Int) = flow {
        useCaseGetRoomServiceOptionFromServer(roomServiceSeq)
            .catch { e -> throw e }
            .collect {
                emit(it)
            }
    }.flowOn(Dispatchers.IO)

    fun clearData(){
        viewModelScope.launch {
            categories.emit(mutableListOf())
            // optionList is reset together with the categories, while selectedCategory and
            // roomServiceMap are left as they are.
            postOrderOption(mutableListOf())
            selectedService    = null
        }
    }
}
