/*
 * Emits a category's cached concierge items as one mutable list sorted by ascending order number.
 */
package mars.nomad.com.a4_concierge_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal suspend fun FlowCollector<List<Concierge2020>>.emitConciergeItemFromDb(categorySeq :Int){
    emit(Concierge2020.getCachedData(categorySeq).sortedWith(ConciergeOrderNumComparator()).toMutableList())
}
