/*
 * Stores each received item list in the model's itemListState. It then fetches the list for
 * itemSeq through the repository and passes the results to an ItemListCollector that shares the
 * same downstream collector.
 */
package mars.nomad.com.dowhatuser_restaurant.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class ItemListLoader(
    private val model: RestaurantSubViewModel,
    val itemSeq: Int,
    private val collector: FlowCollector<Unit>
) : FlowCollector<List<BookmarkedMenuEntity>> {
    /**
     * Every emitted list starts a fresh repository fetch.
     */
    override suspend fun emit(value: List<BookmarkedMenuEntity>) {
        model.itemListState.value = value
//        item list 새로고침 중입니다
        model.itemFromSvUseCase.repository.getItemList(itemSeq.toString())
                .catch { e -> throw e }
                .collect(ItemListCollector(model, collector))
    }
}
