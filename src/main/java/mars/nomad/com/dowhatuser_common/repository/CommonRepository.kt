/*
 * Declares the shared account, favourite, menu, upload and room calls that the common screens use.
 */
package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.Flow
import mars.nomad.com.dowhatuser_common.api.UserInfoSimpleResponse
import mars.nomad.com.dowhatuser_common.datamodel.FileUploadResult
import mars.nomad.com.dowhatuser_common.datamodel.PermissionCodeGroupData
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.db.RoomData2020

/**
 * The members CommonRepositoryImpl gives; each returns a cold flow.
 */
interface CommonRepository {
    fun logout(): Flow<Unit>

    /**
     * Emits the login state as a Boolean.
     */
    fun isLoginUser(): Flow<Boolean>

    /**
     * addFavorite and cancelFravorite take the same four strings in the same order, and both only
     * signal completion.
     */
    fun addFavorite(roomCd: String, hotelCd: String, custNum: String, status: String): Flow<Unit>

    fun cancelFravorite(roomCd: String, hotelCd: String, custNum: String, status: String): Flow<Unit>

    fun loadMenuSetFromDb(): Flow<List<DoWhatMenu>>

    /**
     * Both uploads emit a FileUploadResult; the global one is reached through
     * UploadGlobalPictureUseCase.
     */
    fun uploadProfilePicture(menuCd: String, postData: String): Flow<FileUploadResult>

    fun uploadGlobalPicture(sourceType: String, path: String): Flow<FileUploadResult>

    fun getUserInfoSimple(): Flow<UserInfoSimpleResponse>

    fun getRoomInfoSimple(): Flow<RoomData2020>

    fun getRoomPermissionDetail(): Flow<PermissionCodeGroupData>
}
