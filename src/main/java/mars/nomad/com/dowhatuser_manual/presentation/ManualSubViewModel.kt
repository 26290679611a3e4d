/*
 * Holds manual entries in a state flow that is filled by a cold flow chaining a database read into
 * a server save. Nothing loads until the caller collects the result of loadManualItem.
 */
package mars.nomad.com.dowhatuser_manual.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a3_manual_core.entity.Manual2020
import manualusecase.GetManualItemUseCase
import manualusecase.SaveManualItemUseCase

class ManualSubViewModel(
    private val useCaseSaveManualItemFromSv: SaveManualItemUseCase,
    private val useCaseGetManualItemFromDb: GetManualItemUseCase
) : ViewModel() {
    /**
     * Starts empty until the first server list arrives.
     */
    private val _items = MutableStateFlow<List<Manual2020>>(listOf())
    val items = _items

    // For every result read from the database, the category is saved from the server
    // and each list that comes back is published to items.
    fun loadManualItem(categorySeq: Int): Flow<Unit> = flow {
        // The database value itself is ignored. Each emission starts the save use case, which is
        // collected fully before the next emission is handled.
        useCaseGetManualItemFromDb(categorySeq)
            .catch { throw it }
            .collect {
                useCaseSaveManualItemFromSv(categorySeq)
                    .catch { throw it }
                    .collect {
                        _items.value = it
                        // One Unit per published list.
                        emit(Unit)
                    }
            }
    }.flowOn(Dispatchers.IO)
}
