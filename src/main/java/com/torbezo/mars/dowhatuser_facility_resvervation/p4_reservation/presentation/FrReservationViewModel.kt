/*
 * Holds the state of a facility reservation screen: the loaded category and its reservable items,
 * each exposed read-only as a StateFlow over a writable backing flow. The loading and reservation
 * methods return cold flows that do nothing until collected. When collected, they call the
 * repositories of the injected use cases on Dispatchers.IO, store any result in state and emit
 * Unit as a completion signal. Item counts change only locally, by replacing the whole item list.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.presentation

import androidx.lifecycle.ViewModel

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.body.ReservationBody
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues

import app.facility.FrAvailableTimesUseCase
import app.facility.FrCategoryUseCase
import app.facility.FrItemUseCase
import app.facility.ReservationUseCase
import app.facility.ReservationVacancyTimeUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.dowhatuser_common.info.UserSession

class FrReservationViewModel(
    val myInfo: UserSession,
    val useCaseGetCategoryDetail: FrCategoryUseCase,
    useCaseGetAvailDate: FrAvailableTimesUseCase,
    useCaseGetAvailTime: ReservationVacancyTimeUseCase,
    val useCaseGetItemList: FrItemUseCase,
    val useCaseTryReservation: ReservationUseCase
) : ViewModel() {
    /**
     * Holds a default FrCategory until getCategoryDetail stores a loaded one.
     */
    private val categoryState = MutableStateFlow(FrCategory())
    val category: StateFlow<FrCategory> = categoryState

    /**
     * Internal, so code in the same module can also write it; changeItemCount replaces the list
     * instead of editing it.
     */
    internal val itemListState = MutableStateFlow(listOf<FrItem>())
    val itemList: StateFlow<List<FrItem>> = itemListState

    /**
     * Each value the repository emits overwrites the category and then signals Unit.
     */
    fun getCategoryDetail(outletSeq: Int, categorySeq: Int): Flow<Unit> = flow {
        useCaseGetCategoryDetail.repository.getCategoryDetail(outletSeq, categorySeq).catch {
            // Rethrowing lets repository errors reach whoever collects the returned flow.
            throw it
        }.collect {
            categoryState.value = it
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

    fun getItemList(outletSeq: Int, categorySeq: Int, useDate: String, useTime: String): Flow<Unit> =
        flow {
            useCaseGetItemList.repository.getReservationItemList(outletSeq, categorySeq, useTime, useDate)
                .catch {
                    throw it
                }.collect {
                    itemListState.value = it
                    emit(Unit)
                }
        }.flowOn(Dispatchers.IO)

    /**
     * Emits Unit for each repository value and discards the response itself.
     */
    fun tryReservation(body: ReservationBody) : Flow<Unit> = flow {
        useCaseTryReservation.repository.tryReservation(body).catch {
            throw it
        }.collect {
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

    // Adjusts the matching item's count on a copy of the list (never below zero) and publishes the copy.
    fun changeItemCount(item: FrItem, plus: Boolean) {
        val cpList = itemList.copyFlowValues {
            it.copy()
        }
        cpList.forEach {
            if (it.item_seq == item.item_seq) {
                // The new count comes from the passed item's selectCount, not the copy's: 3 with
                // plus gives 4, and 0 without plus stays 0.
                it.selectCount = if (plus) {
                    item.selectCount + 1
                } else {
                    if (item.selectCount - 1 >= 0) {
                        item.selectCount - 1
                    } else {
                        0
                    }
                }
            }
        }
        // Assigning a new list is what publishes the change to itemList collectors.
        itemListState.value = cpList
    }
}
