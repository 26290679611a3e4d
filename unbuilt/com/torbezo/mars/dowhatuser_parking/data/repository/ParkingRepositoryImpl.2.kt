/*
 * Exposes parking API calls as cold Flows, so each request runs only when the Flow is collected.
 */
package com.torbezo.mars.dowhatuser_parking.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

class ParkingRepositoryImpl(
    val mApi: ApiServiceFactory,
    val userNetworkController: UserNetworkController,
    val myInfo: UserSession
) : ParkingRepository {

    /**
     * Emits one null after the call returns to signal completion; an exception thrown by the call
     * reaches the collector instead.
     */
    override fun addCar(carNumber: String): Flow<Nothing?> = flow {
        mApi.addCar(carNumber)
        emit(null)
    }

    override fun loadParkingList(): Flow<List<TempParkingResponse>> = flow {
        emit(mApi.loadParkingList())
    }

}
