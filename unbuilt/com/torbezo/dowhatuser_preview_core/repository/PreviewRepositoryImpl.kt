package com.torbezo.dowhatuser_preview_core.repository

import api.PreviewApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mars.nomad.com.dowhatuser_common.http.UserNetworkController

/**
 * networkController is held but never read here; every remote call goes through mApi.
 */
class PreviewRepositoryImpl(private val mApi: PreviewApi, private val networkController: UserNetworkController) : PreviewRepository {
    override fun getPreviewBenefitList(): Flow<PreviewResult<PreviewItem>> {
        // Each collection starts a new request, because flow is cold and nothing is cached.
        return flow {
            // An exception from the API call reaches the collector as it is; this flow has no
            // catch or retry.
            emit(mApi.getPreviewBenefitList())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The Db variants read from PreviewDb, which is not injected, so tests cannot swap it through
     * the constructor.
     */
    override fun getPreviewHotelListFromDb(): Flow<PreviewResult<HotelData>> {
        return flow {
            // Reads the locally stored hotel list, no network access
            emit(PreviewDb.getPreviewHotelList())
        }.flowOn(Dispatchers.IO)
    }

    override fun getPreviewBenefitListFromDb(): Flow<PreviewResult<Sido>> {
        return flow {
            // Reads the locally stored benefit list, no network access
            emit(PreviewDb.getPreviewBenefitList())
        }.flowOn(Dispatchers.IO)
    }

    override fun getPreviewHotelList(): Flow<PreviewResult<HotelList>> {
        return flow {
            emit(mApi.getPreviewHotelList())
        }.flowOn(Dispatchers.IO)
    }
}
