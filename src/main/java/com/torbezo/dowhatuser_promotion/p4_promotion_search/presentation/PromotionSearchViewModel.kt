/*
 * Holds the state of a promotion hotel search screen in four StateFlows: a sido list and its
 * selected sido, a gugun list whose entries can be opened or closed, and a hotel list where a
 * hotel's selection is stored as a timestamp. Nothing is filled until the flow from loadBasicInfo
 * is collected; it runs the three use cases one after another on the IO dispatcher. Each change to
 * a list copies the current entries with copyFlowValues, edits the copy and assigns it back to the
 * flow. clearData resets every flow to empty or null.
 */
package com.torbezo.dowhatuser_promotion.p4_promotion_search.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionGugun
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionSido
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import promotion.usecase.PromotionGugunListUseCase
import promotion.usecase.PromotionSidoListUseCase
import promotion.usecase.PromotionSimpleHotelListUseCase

class PromotionSearchViewModel(
    private val useCaseGetSidoList: PromotionSidoListUseCase,
    private val useCaseGetGugunList: PromotionGugunListUseCase,
    private val useCaseGetDongListFromServer: PromotionSimpleHotelListUseCase,
) : ViewModel() {
    /**
     * Holds the sido list from loadBasicInfo, despite the name.
     */
    private val _dongList = MutableStateFlow<List<PromotionSido>>(listOf())
    val dongListView = _dongList

    private val _selectedSido = MutableStateFlow<PromotionSido?>(null)
    val selectedSidoView = _selectedSido

    /**
     * Holds the gugun list, exposed as gugunList.
     */
    private val _sidoList = MutableStateFlow<List<PromotionGugun>>(listOf())
    val gugunList = _sidoList

    private val _selectedHotels = MutableStateFlow<List<PromotionSimpleHotel>>(listOf())
    val hotels = _selectedHotels

    /**
     * The value is set inside a launched IO coroutine, so it may change only after this call
     * returns.
     */
    fun changeSido(sido: PromotionSido) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _selectedSido.value = sido
            } catch (e: Exception) {
                ErrorLogger.getInstance().error(e)
            }
        }
    }


    fun clearData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _dongList.value = listOf()
                _selectedSido.value = null
                _sidoList.value = listOf()
                _selectedHotels.value = listOf()
            } catch (e: Exception) {
                ErrorLogger.getInstance().error(e)
            }
        }
    }


    /**
     * Each collect must complete before the next use case starts. The catch blocks rethrow, so an
     * error reaches whoever collects this flow, and values set by earlier steps stay in place.
     */
    fun loadBasicInfo(): Flow<Unit> = flow {
        //시도
        useCaseGetSidoList.execute()
            .catch {
                throw it
            }
            .collect {
                // An empty result leaves the previous selection unchanged, while the sido list
                // still becomes empty.
                if (it.isNotEmpty()) {
                    _selectedSido.value = it[0]
                }
                _dongList.value = it
            }
        useCaseGetGugunList.execute().catch {
            throw it
        }.collect {
            _sidoList.value = it
        }
        //동
        useCaseGetDongListFromServer.execute().catch {
            throw it
        }.collect {
            _selectedHotels.value = it
        }

        // Emitted once, only after all three lists are set.
        emit(Unit)
    }.flowOn(Dispatchers.IO)


    /**
     * Matches the entry by gugun_code, so an unknown code reassigns the list unchanged.
     */
    fun openOrCloseGugun(item: PromotionGugun) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val currentList = gugunList.copyFlowValues { hotel ->
                    hotel.copy()
                }

                val find = currentList.find { it.gugun_code == item.gugun_code }
                find?.apply {
                    // The new flag comes from the passed item, not the stored copy: 1 becomes 0,
                    // and any other value becomes 1.
                    this.isOpened = if (item.isOpened == 1) {
                        0
                    } else {
                        1
                    }
                }
                _sidoList.value = currentList

            } catch (e: Exception) {
                ErrorLogger.getInstance().error(e)
            }
        }
    }

    /**
     * A selectedDate of 0 means the hotel is not selected. Selecting is refused once six hotels
     * are selected: with 5 selected the item becomes the sixth, and with 6 the localized exception
     * is thrown to the collector.
     */
    fun selectHotel(item: PromotionSimpleHotel) = flow {
        //선택 하는 경우
        if (item.selectedDate == 0L) {
            val selectedSize = hotels.value.filter {
                it.selectedDate != 0L
            }.size
            //사이즈 넘는 지 1차 체크
            if (selectedSize >= 6) {
                throw Exception(
                        LanguageUtils.getLocalizedText(
                            key = "myhotel_18_promotion_33",
                            default = "더 이상 선택 할 수 없습니다."
                        )
                )
            }
            changeHotelSelection(item, true)
        } else {
            //선택 해제
            changeHotelSelection(item, false)

        }
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    /**
     * Matches the hotel by hotel_seq and stamps the current time on select or 0 on deselect.
     * Errors are only logged, so selectHotel still emits Unit.
     */
    private suspend fun changeHotelSelection(item: PromotionSimpleHotel, value: Boolean) {
        try {
            val list = hotels.copyFlowValues {
                it.copy()
            }
            list.find { it.hotel_seq == item.hotel_seq }?.apply {
                selectedDate = if (value) {
                    System.currentTimeMillis()
                } else {
                    0
                }
            }
            _selectedHotels.value = list
        } catch (e: Exception) {
            ErrorLogger.getInstance().error(e)
        }
    }


    /**
     * Sets selectedDate to 0 on every hotel, which deselects all of them in one assignment.
     */
    fun dismissAllHotel() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = hotels.copyFlowValues {
                    it.copy()
                }
                list.apply {
                    forEach {
                        it.selectedDate = 0
                    }
                }
                _selectedHotels.value = list
            } catch (e: Exception) {
                ErrorLogger.getInstance().error(e)
            }
        }
    }


}
