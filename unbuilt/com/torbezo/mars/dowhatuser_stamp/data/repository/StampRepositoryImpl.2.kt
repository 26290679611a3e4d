/*
 * Fetches stamp log pages and hotel stamp info for the current user. Each method returns a cold
 * flow that first emits loading, then runs the API call through the network controller, then emits
 * one success or error resource. flowOn(Dispatchers.IO) runs that upstream work on the IO
 * dispatcher.
 */
package com.torbezo.mars.dowhatuser_stamp.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import stampapi.StampApi

class StampRepositoryImpl(
    private val networkController: UserNetworkController,
    private val mApi: StampApi,
    private val myInfo: UserSession
) : StampRepository {

    /**
     * The user's uuid is read when the flow is collected. Only a Success with code 200 emits
     * success, so a Success with code 204 emits an UnKnown error carrying the server desc and 204.
     */
    override fun getStampLog(page: Int) = flow {
        emit(Resource.loading())

        val response = networkController.execute {
            mApi.getStampLog(
                UserStampLogRequestPack(
                    userId = myInfo.uuid,
                    page = page
                )
            )
        }

        when (response) {
            is NetworkResponse.Success -> {
                if (response.code == 200) {
                    emit(Resource.success(response.data))
                } else {
                    emit(Resource.error(CondZError.UnKnown, response.desc, response.code))
                }
            }

            is NetworkResponse.Failure -> {
                // A Failure passes its own error, data and code through unchanged.
                emit(Resource.error(response.error, response.data, response.code))
            }
        }
    }.flowOn(Dispatchers.IO)

    override fun getHotelStampInfo() = flow {
        emit(Resource.loading())

        val response = networkController.execute {
            mApi.getHotelStampInfo(
                UserHotelStampRequestPack(
                    userId = myInfo.uuid
                )
            )
        }

        when (response) {
            is NetworkResponse.Success -> {
                if (response.code == 200) {
                    emit(Resource.success(response.data))
                } else {
                    emit(Resource.error(CondZError.UnKnown, response.desc, response.code))
                }
            }

            is NetworkResponse.Failure -> {
                emit(Resource.error(response.error, response.data, response.code))
            }
        }
    }.flowOn(Dispatchers.IO)
}
