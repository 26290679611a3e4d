package mars.nomad.com.a1_init_core.repository

import api.InitApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.entity.LoginUser
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import response.unwrap
import retrofit2.Retrofit
import retrofit2.create

class InitRepositoryImpl(
    private val retrofit: Retrofit,
    private val userNetworkController: UserNetworkController,
) {

    /**
     * The flow emits nothing here itself; changeUserInfoBlock receives this flow's collector and
     * does any emitting, inside waitAndRun.
     */
    fun changeUserInfo(userName: String, nickName: String, fileSeq: String) = flow {
        userNetworkController.waitAndRun {
            changeUserInfoBlock(
                userName,
                nickName,
                fileSeq,
                this@flow,
            )
        }
    }

    fun checkIdOverlap(
        id: String,
        joinType: String,
        idType: String,
    ) = flow {
        val service =
            retrofit.create<InitApi>()
        // Only a success emits: checkIdOverlap emits loginData, or an empty LoginUser when it is
        // null, so collectors always get a non-null value.
        val response = service.validateLoginId(id, joinType, idType)
        val unwrappedResponse = unwrap(response)
        isSuccessSuspend(unwrappedResponse) { validationResponse ->
            emit(validationResponse.loginData ?: LoginUser())
        }.isErrorSuspend { error -> throw error }

    }

    fun checkNicknameOverlap(nickName: String) = flow {
        val service =
            retrofit.create<InitApi>()
        val response = service.validateNickname(nickName)
        val unwrappedResponse = unwrap(response)

        // Emits Unit once on success; an error is rethrown, so the overlap result reaches the
        // collector as an exception.
        isSuccessSuspend(unwrappedResponse) {
            emit(Unit)
        }.isErrorSuspend { error -> throw error }

    }


}
