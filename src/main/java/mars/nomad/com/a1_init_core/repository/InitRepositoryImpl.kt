/*
 * Wraps the server's login, join and validation calls as cold Flows and persists the login result
 * locally. Each public override builds its flow through a matching …Block helper or an inline flow
 * builder, then moves it to Dispatchers.IO with flowOn. Login hashes TEMP and NORMAL passwords,
 * stores a single AutoLoginInfo row, signs in LoginUser and hands the returned token to
 * mApi.clientProvider so later requests can use it. Server errors are rethrown inside the flow, so
 * collectors see them as exceptions.
 */
package mars.nomad.com.a1_init_core.repository

import api.InitApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import com.torbezo.mars.nsdefaultprojectsettings.util.DigestUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.ErrorLogger as AppLog
import mars.nomad.com.a1_init_core.body.DefaultLoginBody
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.entity.LoginUser
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import response.unwrap
import org.litepal.crud.DataSupport

class InitRepositoryImpl(
    val userNetworkController: UserNetworkController,
    val mApi: ApiServiceFactory,
    myInfo: UserSession
) : UserRepository {

    /**
     * 로그인
     * */
    override fun tryUserLogin(param: UserLoginBody) = flow<Unit> {
        // The copy leaves the caller's param unchanged; for example, sessionId "abc" with joinType
        // "TEMP" is sent as "abcTEMP" while param keeps "abc".
        val loginParam = param.copy().apply {
            sessionId += joinType

            // Only TEMP and NORMAL passwords are hashed to Base64 before sending; any other
            // joinType sends the password as given.
            password =
                when (joinType) {
                    "TEMP", "NORMAL" -> DigestUtils().hashToBase64(password)
                    else -> password
                }
        }

        AppLog.e("[InitRepositoryImpl] loginParam : joinType=${loginParam.joinType}, loginId=${loginParam.loginId}")
        mApi.createApi<InitApi>().userLogin(loginParam)
            .unwrap().isSuccessSuspend {
                // LoginUser and the stored auto-login row are updated only when the response
                // carries loginData.
                it.loginData?.let { loginDataUser ->
                    param.run {
                        // hotelMode is read before the table is cleared so it carries over into
                        // the new row; when no row exists it defaults to false.
                        val autoLoginInfo = AutoLoginInfo.findFirst()
                        AppLog.e("20220607 getHotelMode : ${autoLoginInfo?.hotelMode ?: false}")
                        val hotelMode = autoLoginInfo?.hotelMode ?: false

                        // Only one auto-login entry is kept: the old ones are removed before saving
                        try {
                            val timestamp = System.currentTimeMillis()
                            DataSupport.deleteAll(AutoLoginInfo::class.java)
                            AutoLoginInfo(
                                lastLoginTime = timestamp,
                                joinType = joinType,
                                loginId = loginId,
                                password = password,
                                sessionId = sessionId,
                                hotelMode = hotelMode
                            ).save()
                        } catch (e: Exception) {
                            // A failure while storing is only logged, so the login still goes on.
                            AppLog.printStackTrace(e)
                        }
                    }

                    LoginUser.login(loginDataUser)
                }

                // A missing token fails the flow after any LoginUser and AutoLoginInfo updates
                // above have already run.
                val token = it.token ?: throw Exception("Failed to get to access token")
                // Storing the token here lets later requests built through mApi use it.
                mApi.clientProvider.token = token

                emit(Unit)
            }.isErrorSuspend {
                // The error is rethrown so the collector receives it as an exception.
                throw it
            }
    }.flowOn(Dispatchers.IO)

    /**
     * 회원가입
     * */
    override fun tryUserJoin(param: UserJoinBody) = flow<Unit> {
        val joinParam = param.copy().apply {
            password =
                when (joinType) {
                    "TEMP", "NORMAL" -> DigestUtils().hashToBase64(password)
                    else -> password
                }
        }

        mApi.createApi<InitApi>()
            .userJoin(joinParam)
            .unwrap()
            .isSuccessSuspend {
                AppLog.e("joinSuccess It : $it")
                emit(Unit)
            }.isErrorSuspend {
                when {
                    // A server error whose message contains errEXIST_PHONE is replaced by a Korean
                    // user-facing message saying the phone number is already registered; other
                    // errors pass through unchanged.
                    it.message?.contains("errEXIST_PHONE") == true ->
                        throw Exception("가입되어있는 핸드폰 번호입니다")

                    else -> throw it
                }
            }
    }.flowOn(Dispatchers.IO)

    /**
     * 아이디 중복체크
     **/
    override fun checkIdOverlap(nickname: String, phone: String, loginId: String) =
        checkIdOverlapBlock(nickname, phone, loginId).flowOn(Dispatchers.IO)

    /**
     * 커스터마이징하는 블럭
     **/
    override fun changeUserInfo(title: String, imgData: String, videoUrl: String) =
        changeUserInfoBlock(title, imgData, videoUrl).flowOn(Dispatchers.IO)

    /**
     * The override's (phLd, phone) order is flipped into the block's (phone, countryCode)
     * parameters.
     */
    override fun changePhoneNumber(phLd: String, phone: String) =
        changePhoneNumberBlock(phone, phLd).flowOn(Dispatchers.IO)

    /**
     * 자동 로그인
     * */
    override fun tryAutoUserLogin(body: DefaultLoginBody) =
        tryAutoUserLoginBlock(body).flowOn(Dispatchers.IO)

    override fun checkNicknameOverlap(nick: String) =
        checkNicknameOverlapBlock(nick).flowOn(Dispatchers.IO)

    /**
     * 전시공간 가져오기
     **/
    override fun getCustomList() =
        getCustomListBlock().flowOn(Dispatchers.IO)

    override fun canAutoUserLogin() =
        canAutoUserLoginBlock().flowOn(Dispatchers.IO)

    override fun checkPhoneNumberOverlap(phone: String, phLd: String) =
        checkPhoneNumberOverlapBlock(phone = phone, phLd = phLd).flowOn(Dispatchers.IO)

    override fun setCustomInfo(hashTag: String, title: String, imgData: String) =
        setCustomInfoBlock(hashTag, title, imgData).flowOn(Dispatchers.IO)

    /**
     * The …Block helpers return flows without a dispatcher; the public overrides above add
     * flowOn(Dispatchers.IO).
     */
    fun tryAutoUserLoginBlock(body: DefaultLoginBody) = flow { autoLoginFlowBlock(this@InitRepositoryImpl, body) }

    fun canAutoUserLoginBlock() = flow { canAutoUserLogin(this) }

    fun getCustomListBlock() = getCustomListFlow(this)

    fun setCustomInfoBlock(gender: String, age: String, customType: String) =
        flow { setCustomInfoFlowBlock(this@InitRepositoryImpl, gender, age, customType) }

    fun changePhoneNumberBlock(phone: String, countryCode: String) = flow { changePhoneNumber(phone, countryCode, this) }

    // Made at join, before the account and its token exist.
    fun checkPhoneNumberOverlapBlock(phone: String, phLd: String) =
        checkPhoneNumberOverlapFlow(this, false, phLd, phone)


    fun changeUserInfoBlock(userName: String, nickName: String, fileSeq: String) = flow {
        // The inner changeUserInfoBlock call runs inside userNetworkController.waitAndRun and
        // receives this flow's collector, so it can emit into this flow.
        userNetworkController.waitAndRun {
            changeUserInfoBlock(
                userName,
                nickName,
                fileSeq,
                this@flow,
            )
        }
    }

    fun checkIdOverlapBlock(
        id: String,
        joinType: String,
        idType: String,
    ) = flow {
        val service =
            mApi.createApi<InitApi>()
        val response = service.validateLoginId(id, joinType, idType)
        val unwrappedResponse = response.unwrap()
        // A success without loginData emits an empty LoginUser() instead of null.
        unwrappedResponse.isSuccessSuspend { validationResponse ->
            emit(validationResponse.loginData ?: LoginUser())
        }.isErrorSuspend { error -> throw error }

    }

    fun checkNicknameOverlapBlock(nickName: String) = flow {
        val service =
            mApi.createApi<InitApi>()
        val response = service.validateNickname(nickName)
        val unwrappedResponse = response.unwrap()

        unwrappedResponse.isSuccessSuspend {
            // Only a successful validation emits Unit; a rejected nickname arrives as a thrown
            // error.
            emit(Unit)
        }.isErrorSuspend { error -> throw error }

    }
}
