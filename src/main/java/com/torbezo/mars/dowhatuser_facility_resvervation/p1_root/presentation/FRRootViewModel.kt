/*
 * Keeps the facility lists in a StateFlow that screens can observe. A load happens only while the
 * caller collects the flow that loadList returns, and that work runs on the IO dispatcher.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p1_root.presentation

import androidx.lifecycle.ViewModel
import app.facility.FrFacilityListUseCase
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FRRootViewModel(val useCaseGetFrFacilityList: FrFacilityListUseCase) : ViewModel() {

    /**
     * Starts as an empty list, so listState shows nothing until the first collected load stores a
     * result.
     */
    private val mutableListState = MutableStateFlow<List<FRFacilityList>>(listOf())
    val listState: StateFlow<List<FRFacilityList>> = mutableListState

    // Publishes each loaded list to listState and emits Unit once it has been stored
    fun loadList(): Flow<Unit> =
        flow<Unit> {
            useCaseGetFrFacilityList.repository.getFrFacilityList()
                .catch { error -> throw error }
                .collect {
                    // The state is set before Unit is emitted, so a collector that reacts to Unit
                    // already reads the new list.
                    mutableListState.value = it
                    emit(Unit)
                }
        }.flowOn(Dispatchers.IO)


}
