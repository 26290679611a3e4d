/*
 * Holds a user's wished promotions and wished hotels in state flows for the UI and applies loads,
 * deletions and detail-screen updates to them. The public loaders return cold Flow<Unit> values
 * that run on the IO dispatcher only when collected, emit Unit to signal completion and rethrow
 * use-case errors to the collector. Deletion and detail updates share one private routine that
 * removes entries by hotel_seq. The page counter carries over between loadList calls.
 */
package com.torbezo.dowhatuser_promotion.p3_promotion_my_list.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import promotion.usecase.MyWishHotelListUseCase
import promotion.usecase.PromotionItemListFlowSecondUseCase
import promotion.usecase.PromotionTriStateToggleUseCase
import promotion.usecase.PromotionUnitFlowUseCase

class MyWishViewModel(
    private val useCaseGetMyWishList: PromotionItemListFlowSecondUseCase,
    private val useCaseProcessPromotionWish: PromotionTriStateToggleUseCase,
    private val useCaseGetMyHotelList: MyWishHotelListUseCase,
    private val useCaseChangeAlarmOnOff: PromotionUnitFlowUseCase,
) : ViewModel() {
    private val wishListState = MutableStateFlow<List<PromotionItem>>(emptyList())
    val wishList: StateFlow<List<PromotionItem>> = wishListState

    private val hotelListState = MutableStateFlow<List<PromotionSimpleHotel>>(emptyList())
    val hotelList: StateFlow<List<PromotionSimpleHotel>> = hotelListState

    /**
     * Set by loadHotelList: is_onOff equal to 1 gives true, any other value gives false.
     */
    private val isOnOffState = MutableStateFlow(false)
    val isOnOff = isOnOffState

    /**
     * Current wish-list page: reset to 1 on a first load and advanced before each further load.
     */
    var page = 1

    // 알람 온오프 변경
    fun changeAlarmOnOff(request: Int): Flow<Unit> = flow {
        // Emits one Unit for each value the use case emits and changes no state here.
        useCaseChangeAlarmOnOff.invoke(request)
            .catch { e -> throw e }
            .collect {
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * 좋아요 리스트 가져오기
     */
    fun loadList(isFirst: Boolean): Flow<Unit> = flow {
        // Example: after pages 1 and 2 page is 2, so the next call asks for 3; if that request
        // fails the catch puts page back to 2, so the same page is asked for again next time.
        if (isFirst) {
            page = 1
        } else {
            page++
        }

        useCaseGetMyWishList.invoke(page)
            .catch { e ->
                if (!isFirst) page--
                throw e
            }
            .collect { value ->
                if (isFirst) {
                    wishListState.value = value
                } else {
                    // Later pages are appended to copies of the current items, and distinctBy
                    // keeps the first item for each promotion_seq, so an already shown item wins
                    // over its repeat in the new page.
                    val mutableList = wishListState.copyFlowValues { it.copy() }.toMutableList()
                    mutableList.addAll(value)

                    val uniqueItems = mutableList
                        .distinctBy { it.promotion_seq }

                    wishListState.value = uniqueItems
                }
            }
        // Emitted once, only after the use-case flow completes.
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /**
     * 좋아요 리스트에서 항목 제거
     */
    fun deleteItem(hotelSeq: Int): Flow<Unit> = flow {
        // A hotelSeq of -1 requests deletion of every wish.
        val isAllDelete = if (hotelSeq == -1) true else false
        useCaseProcessPromotionWish(hotelSeq, false, isAllDelete)
            .catch { e -> throw e }
            .collect {
                // Local lists change only after the use case emits, so a failed request leaves
                // them as they were.
                deleteWithListFromList(hotelSeq)
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    fun loadHotelList(): Flow<Unit> = flow {
        useCaseGetMyHotelList.invoke()
            .catch { e -> throw e }
            .collect {
                hotelListState.value = it.wishHotelList
                isOnOffState.value = it.is_onOff == 1
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * With -1 both lists are emptied; otherwise every entry with that hotel_seq is removed from
     * both lists, and an empty list is left as it is. Errors are logged, not passed on.
     */
    private suspend fun deleteWithListFromList(hotelSeq: Int) {
        try {
            if (hotelSeq == -1) {
                // 전체 제거인 경우 좋아요 리스트와 호텔 리스트를 빈 리스트로 설정
                wishListState.value = listOf()
                hotelListState.value = listOf()
            } else {
                val mutableList = wishList.copyFlowValues { it.copy() }
                if (mutableList.isNotEmpty()) {
                    mutableList.removeAll { it.hotel_seq == hotelSeq }
                    wishListState.value = mutableList
                }

                val mutableList2 = hotelList.copyFlowValues { it.copy() }
                if (mutableList2.isNotEmpty()) {
                    mutableList2.removeAll { it.hotel_seq == hotelSeq }
                    hotelListState.value = mutableList2
                }
            }
        } catch (e: Exception) {
            ErrorLogger.handleError(e)
        }
    }

    /**
     * Only the hotel list is emptied; the wish list and on/off state stay.
     */
    fun clearHotelList() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                hotelListState.value = listOf()
            } catch (e: Exception) {
                ErrorLogger.handleError(e)
            }
        }
    }

    fun updateFromDetail(item: PromotionItem) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A wished item reloads from page 1, replacing the whole list; otherwise its
                // hotel's entries are removed locally, using 0 when hotel_seq is null.
                if (item.is_wish == 1) {
                    loadList(true)
                        .catch { e -> ErrorLogger.handleError(e) }
                        .collect()
                } else {
                    // 좋아요 해제 선택된 경우
                    deleteWithListFromList(item.hotel_seq ?: 0)
                }
            } catch (e: Exception) {
                ErrorLogger.handleError(e)
            }
        }
    }
}
