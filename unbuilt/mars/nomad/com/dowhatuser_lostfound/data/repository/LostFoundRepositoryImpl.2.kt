/*
 * Wraps each lost-and-found API call in a cold Flow that emits the single response. No request is
 * made until a collector subscribes, and each new collection repeats the call.
 * flowOn(Dispatchers.IO) runs the request on the IO dispatcher whatever context collects it.
 */
package mars.nomad.com.dowhatuser_lostfound.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_lostfound.data.api.LostFoundApi
import mars.nomad.com.dowhatuser_lostfound.data.api.body.LostAndFoundItemBody
import mars.nomad.com.dowhatuser_lostfound.data.api.body.RegisterLostItemBody

class LostFoundRepositoryImpl(
    val mApi: LostFoundApi,
    val networkController: UserNetworkController,
) : LostFoundRepository {

    /**
     * An exception thrown by the API call is not caught here, so it reaches the collector, where a
     * catch operator or try block has to handle it.
     */
    override fun registerLostAndFound(body: RegisterLostItemBody) = flow {
        emit(mApi.registerLostAndFound(body))
    }.flowOn(Dispatchers.IO)

    override fun loadLostFoundHotelList(id: Int) = flow {
        emit(mApi.loadLostFoundHotelList(id))
    }.flowOn(Dispatchers.IO)

    override fun loadLostFoundItems(body: LostAndFoundItemBody) = flow {
        emit(mApi.loadLostFoundItems(body))
    }.flowOn(Dispatchers.IO)

    override fun getLostAndFoundCategoryList(id: Int) = flow {
        emit(mApi.getLostAndFoundCategoryList(id))
    }.flowOn(Dispatchers.IO)

    override fun registerAsMyLostItem(page: Int, size: Int, isMine: Boolean, keyword: String) = flow {
        emit(mApi.registerAsMyLostItem(page, size, isMine, keyword))
    }.flowOn(Dispatchers.IO)
}
