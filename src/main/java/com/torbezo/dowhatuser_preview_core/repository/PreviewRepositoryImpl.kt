package com.torbezo.dowhatuser_preview_core.repository

import remote.PreviewApi
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mars.nomad.com.dowhatuser_common.http.UserNetworkController

/**
 * Remote calls go through mApi, waiting on networkController; the Db variants read the local cache.
 */
class PreviewRepositoryImpl(private val mApi: PreviewApi, private val networkController: UserNetworkController) : PreviewRepository {
    override fun getPreviewBenefitList(): Flow<List<DbPreviewBenefit>> {
        // Each collection starts a new request, because flow is cold.
        return flow {
            // A failed request reaches the collector as an exception; this flow has no catch or
            // retry.
            collectBenefitList(networkController, mApi)
        }.flowOn(Dispatchers.IO)
    }

    override fun getPreviewHotelListFromDb(): Flow<List<DbPreviewHotel>> {
        return flow {
            // Reads the locally stored hotel list, no network access
            emitCachedHotelList()
        }.flowOn(Dispatchers.IO)
    }

    override fun getPreviewBenefitListFromDb(): Flow<List<DbPreviewBenefit>> {
        return flow {
            // Reads the locally stored benefit list, no network access
            emitCachedBenefitList()
        }.flowOn(Dispatchers.IO)
    }

    override fun getPreviewHotelList(): Flow<List<DbPreviewHotel>> {
        return flow {
            collectHotelList(networkController, mApi)
        }.flowOn(Dispatchers.IO)
    }
}
