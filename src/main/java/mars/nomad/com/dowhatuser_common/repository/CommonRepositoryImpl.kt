/*
 * Implements the common repository by wrapping helper functions in cold flows, and moves each
 * one's upstream work to Dispatchers.IO with flowOn. Most methods start a flow and hand its
 * collector to a helper that emits the result. The favorite and global-picture methods instead
 * call helpers that already return flows. Nothing runs until a caller collects.
 */
package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import app.api.UploadApi
import app.api.HotelApi

/**
 * The injected APIs, network controller and session are public, and none of the methods below read
 * them directly.
 */
class CommonRepositoryImpl(
    val api: HotelApi,
    val fileApi: UploadApi,
    val networkController: UserNetworkController,
    val myInfo: UserSession
) : CommonRepository, CommonRepository2 {
    override  fun logout() = flow<Unit> { logoutFlow(this) }.flowOn(Dispatchers.IO)
    override  fun isLoginUser() = flow<Boolean> { isLoginUserFlow(this) }.flowOn(Dispatchers.IO)
    /**
     * The helper takes custNum and status first, then roomCd and hotelCd, so the arguments are
     * reordered from this method's signature; cancelFravorite reorders them the same way.
     */
    override  fun addFavorite(roomCd: String, hotelCd: String, custNum: String, status: String) = addFavoriteFlow(custNum, status, roomCd, hotelCd).flowOn(Dispatchers.IO)
    // Top-level loader; it does not touch this repository's state.
    override  fun loadMenuSetFromDb() = flow { loadMenuSetFromDbFlow() }.flowOn(Dispatchers.IO)
    override  fun uploadProfilePicture(menuCd: String, postData: String) = flow { uploadProfilePicture(this@CommonRepositoryImpl, menuCd, postData) }.flowOn(Dispatchers.IO)

    override fun uploadGlobalPicture(sourceType: String, path: String) = uploadGlobalPictureFlow(sourceType, path).flowOn(Dispatchers.IO)

    override  fun getUserInfoSimple() = flow { userInfoSimpleFlow(this) }.flowOn(Dispatchers.IO)

    override  fun getRoomInfoSimple() = flow { collectRoomInfoSimple(this@CommonRepositoryImpl) }.flowOn(Dispatchers.IO)
    override  fun cancelFravorite(roomCd: String, hotelCd: String, custNum: String, status: String) = cancelFavoriteFlow(custNum, status, roomCd, hotelCd).flowOn(Dispatchers.IO)
    override  fun getRoomPermissionDetail() = flow { roomPermissionDetailFlow(this) }.flowOn(Dispatchers.IO)

}
