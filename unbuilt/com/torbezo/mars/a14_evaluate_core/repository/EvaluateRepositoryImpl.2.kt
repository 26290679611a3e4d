package com.torbezo.mars.a14_evaluate_core.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.dowhatuser_common.http.UserApi
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

class EvaluateRepositoryImpl(
    private val mApi: UserApi,
    private val userNetworkController: UserNetworkController,
    private val myInfo: UserSession,
) : EvaluateRepository {
    override fun registerLordaRix(sort: String): Flow<*> = flow {
        emitAll(
            userNetworkController.request {
                mApi.registerLordaRix(sort)
            }
        )
    }.flowOn(Dispatchers.IO)

    override fun getLordaRixList(): Flow<*> = flow {
        emitAll(
            userNetworkController.request {
                mApi.getLordaRixList()
            }
        )
    }.flowOn(Dispatchers.IO)
}
