/*
 * Wraps ParkingService calls as cold flows. Each collection runs the request through
 * userNetworkController.waitAndRun and unwraps the response. On success it emits a value, and on
 * error it rethrows into the collector. Nothing is sent until a flow is collected, and each
 * collection sends another request.
 */
package com.torbezo.mars.dowhatuser_parking.data.repository

import com.torbezo.mars.dowhatuser_parking.data.entity.ParkingTempDataModel
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import parkingapi.ParkingService
import response.unwrap

class ParkingRepositoryImpl(
    private val api: ApiServiceFactory,
    private val userNetworkController: UserNetworkController,
    private val myInfo: UserSession
): ParkingRepository {

    /**
     * Emits Unit exactly once when the add succeeds. It emits nothing otherwise.
     */
    override fun addCar(carNumber: String): Flow<Unit> = flow {
        val result = userNetworkController.waitAndRun {
            // Token, user and device (session) ids are read when the flow is collected, not when
            // the repository is built.
            api.createApi(ParkingService::class.java).addCar(api.clientProvider.token, myInfo.getUserId(), myInfo.sessionId, carNumber)
            .unwrap()
        }
            result.isSuccessSuspend {
                emit(Unit)
            }.isErrorSuspend {
                // Rethrowing ends the flow with that error, so collectors need a catch operator or
                // a try block.
                throw it
            }
    }

    override fun loadParkingList(): Flow<List<ParkingTempDataModel>> = flow {
        val result = userNetworkController.waitAndRun {
            api.createApi(ParkingService::class.java).loadParkingList(api.clientProvider.token, myInfo.getUserId(), myInfo.sessionId)
            .unwrap()
        }
        // An error result throws before anything is emitted, so no list is emitted on failure.
        result.isSuccessSuspend {
            emit(arrayListOf(ParkingTempDataModel()))
        }.isErrorSuspend {
            throw it
        }
    }


}
