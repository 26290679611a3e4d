/*
 * Keeps the list of favorited trips in a state flow and offers two cold flows that change it.
 * loadList asks the list use case for a page, then either replaces the list or appends to it.
 * cancelFavorite calls the cancel use case and then removes the matching hotels from the list.
 * Both run their upstream on Dispatchers.IO and emit Unit after they update the state, so nothing
 * happens until a caller collects them.
 */
package mars.nomad.com.dowhatuser_mytrip.ui.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList
import si.CancelMyTripUseCase
import si.GetMyTripMainListUseCase

class MyTripMainViewModel(private val useCaseGetMyTripMainList: GetMyTripMainListUseCase, private val useCaseCancelMyTripHotel: CancelMyTripUseCase) : ViewModel() {
    private val listState = MutableStateFlow<List<UserMyTripList>>(emptyList())
    val list = listState

    /**
     * Only loadList changes this; it holds the last page that was requested.
     */
    private var page = 1

    // 여행 즐겨찾기 취소
    fun cancelFavorite(item: UserMyTripList): Flow<Unit> = flow {
        useCaseCancelMyTripHotel(item.company_seq.toString(), item.hotel_seq.toString())
            .catch { throw (it) }
            .collect {
                val copied = list.copyFlowValues { listItem -> listItem.copy() }
                // Every entry whose hotel_seq matches is removed, whatever its company_seq.
                copied.removeAll { listItem ->
                    listItem.hotel_seq == item.hotel_seq
                }
                listState.value = copied

                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    // 여행 즐겨찾기 리스트 불러오기
    fun loadList(isFirst: Boolean): Flow<Unit> = flow {

        // isFirst resets to page 1, otherwise the next page is requested; page advances before the
        // request and steps back if the load fails, so that page is requested again next time.
        if (isFirst) page = 1 else page++

        useCaseGetMyTripMainList(page)
            .catch { if (!isFirst) page--; throw (it) }
            .collect {
                if (isFirst) {
                    listState.value = it
                } else {
                    val copied = list.copyFlowValues { listItem -> listItem.copy() }
                    copied.addAll(it)
                    // distinctBy keeps the first occurrence, so an item already in the list wins.
                    // For example, [A(5)] plus [A'(5), B(7)] gives [A, B].
                    listState.value = copied.distinctBy { listItem -> listItem.hotel_seq } // 중복 방어
                }
            }

        // Emitted once after the use case flow completes, even if the page was empty.
        emit(Unit)
    }.flowOn(Dispatchers.IO)
}
