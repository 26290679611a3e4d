/*
 * Keeps the restaurant category list in a state flow and refreshes it through a cold flow that
 * runs only when collected, on the IO dispatcher, rethrowing use-case errors to the collector.
 */
package mars.nomad.com.dowhatuser_restaurant.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a7_restaurant_core.entity.RestaurantCategory2020
import quavanex.GetRestaurantCategories2020UseCase
import quavanex.GetRestaurantCategoryListUseCase

class RestaurantViewModel(
    private val useCaseGetRestaurantCategoryListFromSv: GetRestaurantCategoryListUseCase,
    private val useCaseGetRestaurantCategoryFromDb: GetRestaurantCategories2020UseCase
) : ViewModel(){

    private val categoryList = MutableStateFlow(listOf<RestaurantCategory2020>())

    /**
     * This is the same MutableStateFlow object, so holders of this field can also write the list.
     */
    val categoryListFlow = categoryList


    val eventFlow = MutableSharedFlow<Unit>()
    var selectedCategory: RestaurantCategory2020? = null


    // Shows the cached categories first, then replaces them with the server list and signals completion.
    fun loadRestaurantCategory (): Flow<Unit> = flow{
        useCaseGetRestaurantCategoryFromDb().catch {
            throw it
        }.collect { list ->
            categoryList.value = list

            // Nested inside the database collect, so the server call reruns for each database
            // emission and keeps that flow suspended until it finishes.
            useCaseGetRestaurantCategoryListFromSv().catch {
                throw it
            }.collect { list ->
                categoryList.value = list

                // One database list and one server list yield exactly one Unit.
                emit(Unit)
            }
        }
    }.flowOn(Dispatchers.IO)

    companion object
}
