package mars.nomad.com.a6_tour_core.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Implements TourRepository over the injected API factory, network controller and session. Each
 * method returns a cold Flow, so nothing runs until it is collected, and flowOn moves that work
 * onto Dispatchers.IO.
 */
class TourRepositoryImpl(
    private val mApi: ApiServiceFactory,
    private val userNetworkController: UserNetworkController,
    private val myInfo: UserSession
) : TourRepository {

    override fun getTourItemFromSv(tourId: Int): Flow<Any?> = flow<Any?> {
    }.flowOn(Dispatchers.IO)

    override fun getTourItemFromDb(tourId: Int): Flow<Any?> = flow<Any?> {
    }.flowOn(Dispatchers.IO)

    override fun logTourItem(tourId: Int): Flow<Any?> = flow<Any?> {
    }.flowOn(Dispatchers.IO)

    override fun getTourCategoryFromSv(): Flow<Any?> = flow<Any?> {
    }.flowOn(Dispatchers.IO)

    override fun getTourDetail(tourId: Int): Flow<Any?> = flow<Any?> {
    }.flowOn(Dispatchers.IO)

    override fun getTourCategoryFromDb(): Flow<Any?> = flow<Any?> {
    }.flowOn(Dispatchers.IO)
}
