/*
 * Supplies tour categories to the UI through a state flow, loading them from a database use case
 * and then a server use case. getTourCategory returns a cold flow, so nothing loads until a caller
 * collects it.
 */
package mars.nomad.com.dowhatuser_tour.presentation

import androidx.lifecycle.ViewModel
import tourusecase.GetTourCategoryFromDbUseCase
import tourusecase.GetTourCategoryFromSvUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a6_tour_core.entity.TourCategory

class TourViewModel(
    private val useCaseGetTourCategoryFromSv: GetTourCategoryFromSvUseCase,
    private val useCaseGetTourCategoryFromDb: GetTourCategoryFromDbUseCase,
) : ViewModel() {

    private val refreshTrigger = MutableStateFlow(1)
    val refreshTriggerFlow = refreshTrigger
    private val categoriesState = MutableStateFlow<List<TourCategory>>(listOf())
    val categoriesFlow = categoriesState
    var selectedCategory : TourCategory? = null

    // Publishes the cached categories from the database first, then the ones from the server.
    fun getTourCategory(): Flow<Unit> {
        // Both use-case collections and the state writes run on the IO dispatcher, and any error
        // reaches the collector.
        return flow {
            useCaseGetTourCategoryFromDb.invoke()
                .catch { throw it }
                .collect { categories ->
                    categoriesState.value = categories
                    // The server fetch is nested in the database collect, so two database
                    // emissions start two server fetches.
                    useCaseGetTourCategoryFromSv.invoke()
                        .catch { throw it }
                        .collect { categories2 ->
                            categoriesState.value = categories2
                            // Unit is emitted only after a server list is stored, so database data
                            // alone never signals the collector.
                            emit(Unit)
                        }
                }
        }.flowOn(Dispatchers.IO)
    }

    companion object {
    }
}
