/*
 * Data access for parking: addCar registers a car by its number, and loadParkingList returns the
 * registered cars, each result as a Flow.
 */
package com.torbezo.mars.dowhatuser_parking.data.repository

import com.torbezo.mars.dowhatuser_parking.data.entity.ParkingTempDataModel
import kotlinx.coroutines.flow.Flow

/** The guest's cars registered for parking. */
interface ParkingRepository {
    fun addCar(carNumber: String): Flow<Unit>

    fun loadParkingList(): Flow<List<ParkingTempDataModel>>
}
