package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import app.api.FileUploadApi
import app.api.HotelApi

/**
 * Each override wraps one top-level call in a cold flow that runs on the IO dispatcher once per
 * collection and emits a single result.
 */
class CommonRepositoryImpl(
    private val mApi: HotelApi,
    private val mFileApi:FileUploadApi,
    private val networkController: UserNetworkController,
    private val myInfo: UserSession
) : CommonRepository, CommonRepository2 {
    override  fun logout() = flow { emit(logout(networkController)) }.flowOn(Dispatchers.IO)
    override  fun isLoginUser() = flow { emit(isLoginUser(myInfo))  }.flowOn(Dispatchers.IO)
    /**
     * Argument order differs from the parameter list: custNum and status go first, then roomCd and
     * hotelCd.
     */
    override  fun addFavorite(roomCd: String, hotelCd: String, custNum: String, status: String) = flow { emit(addFavorite(mApi,custNum, status, roomCd, hotelCd)) }.flowOn(Dispatchers.IO)
    // Top-level loader; it does not touch this repository's state.
    override  fun loadMenuSetFromDb() = flow { emit(mars.nomad.com.dowhatuser_common.repository.loadMenuSetFromDb()) }.flowOn(Dispatchers.IO)
    override  fun uploadProfilePicture(menuCd: String, postData: String) = flow { emit(uploadProfilePicture(menuCd, postData, mFileApi)) }.flowOn(Dispatchers.IO)

    override fun uploadGlobalPicture(sourceType: String, path: String) = flow { emit(uploadGlobalPicture(sourceType, path, mFileApi)) }.flowOn(Dispatchers.IO)

    override  fun getUserInfoSimple() = flow { emit(getUserInfoSimple(mApi)) }.flowOn(Dispatchers.IO)

    override  fun getRoomInfoSimple() = flow { emit(getRoomInfoSimple(mApi)) }.flowOn(Dispatchers.IO)
    /**
     * Uses the same reordering as addFavorite: custNum and status first, then roomCd and hotelCd.
     */
    override  fun cancelFravorite(roomCd: String, hotelCd: String, custNum: String, status: String) = flow { emit(cancelFravorite(mApi,custNum, status, roomCd, hotelCd)) }.flowOn(Dispatchers.IO)
    override  fun getRoomPermissionDetail() = flow { emit(getRoomPermissionDetail(mApi)) }.flowOn(Dispatchers.IO)

}
