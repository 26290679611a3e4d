/*
 * Runs a paged hotel search for the current query and collects the results in a state flow that
 * the screen observes. Callers set query, then collect search(true) to load the first page or
 * search(false) to append the next page. The page counter lives in the view model, so each
 * collection moves it. The returned flow runs on Dispatchers.IO and passes use case errors on to
 * the collector.
 */
package com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import promotion.usecase.PromotionSimpleHotelSearchUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PromotionSearchWithQueryViewModel(
    private val useCaseSearchPromotionHotelByName: PromotionSimpleHotelSearchUseCase
) :
    ViewModel() {
    //public
    private val _hotelsState: MutableStateFlow<List<PromotionSimpleHotel>> = MutableStateFlow(listOf())
    /**
     * This is the same MutableStateFlow object, not a read-only view of it.
     */
    val accumulatedHotelsState = _hotelsState

    var query: String = ""
    /**
     * Page number of the most recently requested page, starting at 1.
     */
    private var page: Int = 1

    /**
     * Nothing runs until the flow is collected, and collecting it twice changes page twice.
     */
    fun search(isFirst: Boolean): Flow<Unit> = flow<Unit> {
        if (isFirst) {
            page = 1
        } else {
            page += 1
        }
        // With an empty query nothing is fetched, and the list stays as it was.
        if (query.isNotEmpty()) {
            useCaseSearchPromotionHotelByName.execute(page, query)
                .catch {
                    // A failed load-more rolls page back, so the next search(false) asks for the
                    // same page again.
                    if (!isFirst) page--
                    throw it
                }.collect { searchedHotelList ->
                    //set searchKeyWord on model of list
                    searchedHotelList.forEach {
                        // Each hotel carries the query so the adapter can highlight it in the
                        // name.
                        it.query = query
                    }
                    if (isFirst) {
                        //The first time the screen started
                        _hotelsState.value = searchedHotelList
                    } else {
                        //load more
                        val oldHotelList = accumulatedHotelsState.copyFlowValues { hotel ->
                            hotel.copy()
                        }
                        oldHotelList.addAll(searchedHotelList)
                        // distinctBy keeps the first item for each hotel_seq, so an entry already
                        // in the list wins over a duplicate from the new page.
                        _hotelsState.value = oldHotelList.distinctBy { item ->
                            item.hotel_seq
                        }
                    }
                }
        }

    }.flowOn(Dispatchers.IO)


}
