/*
 * Holds the chosen facility and exposes its detail as a StateFlow that starts as null. The caller
 * sets facility first, then collects loadDetail. loadDetail fetches that facility's detail from
 * the repository on the IO dispatcher, stores each result in detail, and emits one Unit per result
 * to signal that new data is ready.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail.presentation

import androidx.lifecycle.ViewModel
import app.facility.FrFacilityDetailUseCase
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityDetailResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FrDetailViewmodel(val useCaseGetFcFacilityDetail: FrFacilityDetailUseCase) :ViewModel(){

    var facility:FRFacilityList? = null
    private val detailState = MutableStateFlow<FrFacilityDetailResponse?>(null)
    val detail:StateFlow<FrFacilityDetailResponse?> = detailState

    fun loadDetail():Flow<Unit>{
        return flow {
            useCaseGetFcFacilityDetail
                .repository
                .getFcFacilityDetail(facility?.outlet_seq ?: 0)
                .catch {
                    throw it
                }
                .collect{ data ->
                    detailState.emit(data)
                    emit(Unit)
                }
        }.flowOn(Dispatchers.IO)
    }
}
