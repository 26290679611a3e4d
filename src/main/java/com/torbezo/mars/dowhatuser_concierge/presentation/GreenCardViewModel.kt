/*
 * Keeps the green card list in a StateFlow and sends a toggle order built from that cached list.
 * getGreenCardList has to have filled the list before orderGreenCard is collected, since the order
 * is built from greenCardItems.value. Both methods return cold flows that do nothing until
 * collected, and their upstream runs on Dispatchers.IO.
 */
package com.torbezo.mars.dowhatuser_concierge.presentation

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a4_concierge_core.entity.GreenCard2020
import mars.nomad.com.a4_concierge_core.entity.OrderGreenCardParam
import mars.nomad.com.a4_concierge_core.entity.OrderGreenCardParamWrapper
import concierge2.CancelConciergeUseCase
import concierge2.GreenCardListUseCase

class GreenCardViewModel(
    private val useCaseGetGreenCardList: GreenCardListUseCase,
    private val useCaseOrderGreenCard: CancelConciergeUseCase
) : ViewModel() {

    /**
     * Starts empty, so an order built before any load sends an empty targetKey list.
     */
    private val _greenCardList = MutableStateFlow<List<GreenCard2020>>(listOf())
    val greenCardItems: StateFlow<List<GreenCard2020>> = _greenCardList

    /**
     * Each list from the use case overwrites the state before one Unit is emitted, and errors are
     * rethrown to the collector.
     */
    fun getGreenCardList() = flow<Unit> {
        useCaseGetGreenCardList().catch { throw it }.collect() {
            _greenCardList.value = it
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The cached list is not updated here. For example, if card 1 is selected and card 2 is not,
     * choosing card 2 sends 1 ON and 2 ON.
     */
    fun orderGreenCard(selectItem: GreenCard2020) = flow<Unit> {

        // toggles the chosen card and sends the state of every card
        val sendData = greenCardItems.value.map { item ->
            val selectStatus = 
                if(item.greencard_seq == selectItem.greencard_seq) item.isSelect().not()
                else item.isSelect()
            
            OrderGreenCardParam(item.greencard_seq, if(selectStatus) "ON" else "OFF")
        }.toList().run {
            OrderGreenCardParamWrapper().also { w ->
                w.targetType = "GREENCARD"
                w.targetKey = this
            }
        }.run {
            Gson().toJson(this)
        }

        // Each emission from the use case yields one Unit to the caller.
        useCaseOrderGreenCard(sendData)
               .catch { throw it }
               .collect {
                   emit(Unit)
               }

    }.flowOn(Dispatchers.IO)
}
