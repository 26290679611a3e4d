/*
 * Holds a promotion search screen's state: a hotel list seeded from outside and a promotion list
 * fetched page by page for those hotels. applyInitialHotelList fills the hotel state. loadList
 * sends the hotels' distinct hotel_seq values to the use case, then replaces or appends the
 * promotion list. tryDeleteHotel shrinks the hotel list, and processLikeUpdate patches flags on a
 * copied list. The flows from loadList and tryDeleteHotel do nothing until the caller collects
 * them.
 */
package com.torbezo.dowhatuser_promotion.p5_promotion_search_result.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import promotion.usecase.PromotionItemListByKeywordUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal class PromotionSearchResultViewModel(useCaseGetPromotionSearchResult: PromotionItemListByKeywordUseCase): ViewModel() {

    private val useCase = useCaseGetPromotionSearchResult

    private val hotelListFlow = MutableStateFlow<List<PromotionSimpleHotel>>(listOf())
    val hotelListState = hotelListFlow

    private val promotionListFlow = MutableStateFlow<List<PromotionItem>>(listOf())
    val promotionListState = promotionListFlow

    /**
     * Page of the next request: reset to 1 on a first load, otherwise incremented.
     */
    private var pageNumber: Int = 1

    /*
        @desc    :   PromotionHotelList값을 State로 옮기기
    */
    fun applyInitialHotelList(list: List<PromotionSimpleHotel>){
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // Each hotel goes through copy(), so the state receives a newly built list.
                val newList = list.map { it.copy() }
                hotelListFlow.value = newList
            }catch (e: Exception){

            }
        }
    }

    fun loadList(isFirst: Boolean) = flow<Unit> {
        // The page advances before the request: after pages 1 and 2, a later load asks for 3, and
        // a failure sets it back to 2.
        if (isFirst)
            pageNumber = 1
        else
            pageNumber += 1

        val hotelList = hotelListState.value
        // With no hotels, no request is made and the flow completes without emitting.
        if (hotelList.isNullOrEmpty())
            return@flow
        else {
            val hotelUniquePairs = hotelList
                    .distinctBy { it.hotel_seq }

            // For example, hotels with seq 5, 7, 5 give "5,7".
            val hotelSeqText = hotelUniquePairs.map { it.hotel_seq }.joinToString(",")


        val result = useCase.invoke(pageNumber, hotelSeqText)

        result
                .catch { e ->
                    if (!isFirst) pageNumber--
                    throw e
                }
                .collect {
                    if (isFirst) {
                        promotionListFlow.value = it
                    } else {
                        val newList = promotionListState.copyFlowValues { it.copy() }
                        newList.addAll(it)
                        // Deduplicating by promotion_seq keeps the earlier entry when pages
                        // overlap.
                        promotionListFlow.value = newList.distinctBy { it.promotion_seq }
                    }
                }
            }
    }.flowOn(Dispatchers.Default)

    fun processLikeUpdate(item: PromotionItem){
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val listCopied = promotionListState.copyFlowValues { it.copy() }
                // State is replaced only when that promotion is found.
                listCopied.find { it.promotion_seq == item.promotion_seq }?.let { sms ->
                    sms.is_like = item.is_like
                    sms.is_wish = item.is_wish
                    promotionListFlow.value = listCopied
                }
            }catch (e: Exception){}
        }
    }

    fun tryDeleteHotel(item: PromotionSimpleHotel)= flow {
        // The last hotel cannot be removed, and the collector receives the localized exception.
        if (hotelListState.value.size <= 1){
            throw Exception(LanguageUtils.getLocalizedText("myhotel_18_promotion_36", "더 이상 삭제할 수 없습니다."))
        }


        val new = hotelListState.copyFlowValues { it.copy() }.also { nhp ->
            nhp.removeAll {
                // Every entry with this hotel_seq is removed, duplicates included.
                it.hotel_seq== item.hotel_seq
            }
        }
        hotelListFlow.value = new
        // A single Unit signals that the deletion succeeded.
        emit(Unit)
    }.flowOn(Dispatchers.Default)
}
