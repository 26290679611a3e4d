/*
 * Holds the parking list as a StateFlow for the screen and exposes two cold flows that run use
 * cases on the IO dispatcher only when collected. loadParkingList marks every loaded item as
 * "INFO" and replaces the list, while addCar emits one Unit per use-case result.
 */
package com.torbezo.mars.dowhatuser_parking.ui.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.mars.dowhatuser_parking.data.entity.ParkingTempDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.parking.usecase.ParkingTempDataDeleteUseCase
import app.parking.usecase.ParkingTempDataListUseCase

class ParkingViewModel(
    private val useCaseAddCar: ParkingTempDataDeleteUseCase,
    private val useCaseLoadParkingList: ParkingTempDataListUseCase
) : ViewModel() {
    /**
     * Starts with one default item, so collectors see a non-empty list before any load.
     */
    private val mutableParkingList = MutableStateFlow<List<ParkingTempDataModel>>(mutableListOf(ParkingTempDataModel()))
    val parkingList: StateFlow<List<ParkingTempDataModel>> = mutableParkingList

    fun addCar(number: String) = flow {
        // Rethrowing passes use-case errors unchanged to whoever collects this flow.
        useCaseAddCar.execute(number).catch {
            throw it
        }.collect {
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)

    fun loadParkingList(): Flow<Unit> = flow<Unit> {
        useCaseLoadParkingList.execute().catch {
            throw it
        }.collect { list ->
            list.forEach {
                it.type = "INFO"
            }

            // An empty list still shows a single default item
            mutableParkingList.value = list.ifEmpty {
                mutableListOf(ParkingTempDataModel())
            }
        }
    }.flowOn(Dispatchers.IO)
}
