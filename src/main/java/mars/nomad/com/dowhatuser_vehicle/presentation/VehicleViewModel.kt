/*
 * Holds a vehicle list for observers in a StateFlow and refreshes it by chaining two use-case
 * flows. Nothing loads until the flow from loadVehicleData is collected, and that work runs on the
 * IO dispatcher.
 */
package mars.nomad.com.dowhatuser_vehicle.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.a8_vehicle_core.entity.Traffic2020
import util.CollectionFormatter
import app.vehicle2.TrafficListUseCase
import app.vehicle2.UserVehicleUseCase

class VehicleViewModel(
    private val useCaseSaveVehicleListFromSv: UserVehicleUseCase,
    private val useCaseGetVehicleListFromDb: TrafficListUseCase
) : ViewModel() {

    /**
     * Mutable backing state; outside code reads only vehicleListFlow.
     */
    private val vehicleListState: MutableStateFlow<List<Traffic2020>> =
        CollectionFormatter.createStateFlow()
    val vehicleListFlow: StateFlow<List<Traffic2020>> = vehicleListState

    // Publishes the stored vehicle list first, then the list saved from the server.
    fun loadVehicleData(): Flow<Unit> = flow {
        // Each list from this flow replaces the state and then starts a new collection of the
        // second flow; errors reach the collector.
        useCaseGetVehicleListFromDb.invoke()
            .catch { e -> throw e }
            .collect { list ->
                vehicleListState.value = list
                useCaseSaveVehicleListFromSv.invoke()
                    .catch { e -> throw e }
                    .collect { list ->
                        vehicleListState.value = list.trafficList
                        // One Unit per published trafficList.
                        emit(Unit)
                    }
            }
    }.flowOn(Dispatchers.IO)
}
