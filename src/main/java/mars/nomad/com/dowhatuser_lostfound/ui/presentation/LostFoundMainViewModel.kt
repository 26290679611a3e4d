/*
 * Holds a paged list of lost-and-found hotel entries for the UI as a StateFlow. loadData returns a
 * cold flow that fetches page 1 on init, or the page after the last loaded one otherwise. It then
 * replaces the list or merges the new page into it, and only does so once the caller collects the
 * flow. updateMinusCount lowers one hotel's count on copied entries and then publishes the new
 * list.
 */
package mars.nomad.com.dowhatuser_lostfound.ui.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LoadLostFoundHotelListUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList
import logging.ErrorLogger

class LostFoundMainViewModel(private val useCaseLoadLostFoundHotelList: LoadLostFoundHotelListUseCase) : ViewModel() {
    private val hotelList : MutableStateFlow<List<LostAndFoundHotelList>> = MutableStateFlow(listOf())

    val hotelListView: StateFlow<List<LostAndFoundHotelList>> = hotelList
    /**
     * Last page received; starts at 1, so the first non-init load asks for page 2.
     */
    private var page = 1

    fun loadData(init: Boolean): Flow<Unit> {
        return flow<Unit> {
            // For example, page 3 with init false requests 4, while init true always restarts at
            // 1.
            val nextPage = if(init){
                1
            }else{
                page + 1
            }

            // The catch rethrows, so repository errors reach whoever collects the returned flow.
            useCaseLoadLostFoundHotelList.repository.loadLostFoundHotelList(nextPage).catch {
                throw it
            }.collect { list ->
                page = nextPage
                if(init){
                    hotelList.value = list
                } else {
                    // append the new page to copies of the current items, keeping one entry per hotel
                    val hotelSet = hotelListView.copyFlowValues{it.copy()}
                    hotelSet.addAll(list)
                    // distinctBy keeps the first occurrence, so for a hotel_seq already in the
                    // list the existing copy wins over the new page's entry.
                    hotelList.value = hotelSet
                        .distinctBy { it.hotel_seq }
                }
            }

        }.flowOn(Dispatchers.IO)
    }

    fun updateMinusCount(hotelSeq: Int) {
        // Launched in viewModelScope on IO, so the work is cancelled along with the ViewModel.
        viewModelScope.launch(Dispatchers.IO){
            try {
                val hotelSet = hotelListView.copyFlowValues{it.copy()}
                // An unknown hotelSeq matches nothing, and the list is reassigned with the same
                // values.
                hotelSet.find { it.hotel_seq == hotelSeq }?.run { lost_found_cnt -= 1 }
                hotelList.value = hotelSet
            }catch (e:Exception){
                ErrorLogger.log(e)
            }
        }
    }


}
