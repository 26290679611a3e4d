/*
 * Implements TripRepository by wrapping each MyTripApi call in a cold flow that emits the single
 * response. Nothing is sent until a collector subscribes, and each new collection repeats the
 * call. flowOn(Dispatchers.IO) moves the API call off the collector's dispatcher, and exceptions
 * thrown by the API reach the collector.
 */
package mars.nomad.com.dowhatuser_mytrip.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import qi.MyTripApi

class MyTripRepositoryImpl(
    private val networkController: UserNetworkController,
    private val api: MyTripApi,
) : TripRepository {
    override fun cancelMyTripHotel(accessToken: String, refreshToken: String) =
        flow {
            emit(api.cancelMyTripHotel(accessToken, refreshToken))
        }
            .flowOn(Dispatchers.IO)


    override fun cancelMyTripSingle(userId: String, accessToken: String, refreshToken: String, n: String) =
        flow {
            emit(api.cancelMyTripSingle(userId, accessToken, refreshToken, n))
        }
            .flowOn(Dispatchers.IO)

    override fun getMyTripMainList(n: Int) =
        flow {
            emit(api.getMyTripMainList(n))
        }
            .flowOn(Dispatchers.IO)

    override fun getMyTripDetailList(userId: String, n: Int, accessToken: String) =
        flow {
            // The API takes accessToken before n, so the arguments are reordered from this
            // method's signature.
            emit(api.getMyTripDetailList(userId, accessToken, n))
        }
            .flowOn(Dispatchers.IO)

}
