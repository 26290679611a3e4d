/*
 * Keeps a paged list of trip detail items in a state flow that the UI reads through displayedFlow.
 * loadList and cancelFavorite return cold flows, so nothing runs until the caller collects them.
 * They call the repository, rewrite the list, and emit Unit once for each repository value, with
 * upstream work on the IO dispatcher.
 */
package mars.nomad.com.dowhatuser_mytrip.ui.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripDetail
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList
import si.CancelMyTripSingleUseCase
import si.GetMyTripDetailListUseCase

class MyTripDetailViewModel (
    private val useCaseGetList: GetMyTripDetailListUseCase,
    private val useCaseCancelMyTripSingle: CancelMyTripSingleUseCase
) : ViewModel() {
    private val itemsFlow = MutableStateFlow<List<UserMyTripDetail>>(listOf())
    val displayedFlow: StateFlow<List<UserMyTripDetail>> get() = itemsFlow

    /**
     * Number of the last page requested.
     */
    private var page = 1

    fun cancelFavorite(item: UserMyTripDetail) = flow {
        val data = useCaseCancelMyTripSingle.repository.cancelMyTripSingle(
            item.company_seq.toString(),
            item.hotel_seq.toString(),
            item.target_type ?: "",
            item.target_key.toString()
        ).catch { throw it }
        data.collect  {
            val tempList = displayedFlow.copyFlowValues { it.copy() }
            // Every item matching both target_type and target_key is dropped, including
            // duplicates.
            tempList.removeAll {
                it.target_type == item.target_type &&
                    it.target_key == item.target_key
            }
            itemsFlow.value = tempList
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)


    fun loadList(isFirst: Boolean, listItem: UserMyTripList) = flow {
        // For example, from page 3 a later load asks for page 4.
        if (isFirst) page = 1 else { page++ }
        val data = useCaseGetList.repository.getMyTripDetailList(
            listItem.company_seq.toString(),
            listItem.hotel_seq.toString(),
            page
        ).catch {
            // This undoes the increment, so a retry after a failed page 4 asks for page 4 again.
            if (!isFirst) page--
            throw it
        }

        data.collect { list ->
            if (isFirst)
                // A first load replaces the whole list.
                itemsFlow.value = list
            else {
                // Later pages are appended to a copy of the current list.
                val tmpItems = displayedFlow.copyFlowValues { it.copy() }
                tmpItems.addAll(list)
                itemsFlow.value = tmpItems
            }
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

}
