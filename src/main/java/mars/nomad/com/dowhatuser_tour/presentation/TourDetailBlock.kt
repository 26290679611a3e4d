/*
 * Re-emits one tour's detail flow, fetched by itemSeq through the view model, into whatever
 * FlowCollector this block is invoked on.
 */
package mars.nomad.com.dowhatuser_tour.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import mars.nomad.com.a6_tour_core.entity.Tour2020

internal class TourDetailBlock(private val model: TourSubViewModel, private val itemSeq:Int) {
    suspend operator fun FlowCollector<Tour2020>.invoke(){
        model.useCaseGetTourDetail(itemSeq)
            .catch { throw it }
            .collect { emit(it) }
    }
}
