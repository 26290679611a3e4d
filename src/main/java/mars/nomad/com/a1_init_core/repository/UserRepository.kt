/*
 * Declares the account calls as Flows. Login, sign-up and automatic login each take a request
 * body, and canAutoUserLogin reports AutoLoginInfo. The rest are the id, nickname and phone
 * overlap checks, and edits to the phone number, profile and custom type info.
 */
package mars.nomad.com.a1_init_core.repository

import kotlinx.coroutines.flow.Flow
import mars.nomad.com.a1_init_core.body.DefaultLoginBody
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.entity.CustomType
import mars.nomad.com.dowhatuser_common.entity.LoginUser

/** 로그인, 회원가입과 회원정보: each call is a cold flow that fails with the server's error. */
interface UserRepository {
    fun tryUserLogin(param: UserLoginBody): Flow<Unit>
    fun tryUserJoin(param: UserJoinBody): Flow<Unit>
    fun tryAutoUserLogin(body: DefaultLoginBody): Flow<Unit>
    fun canAutoUserLogin(): Flow<AutoLoginInfo>
    /**
     * Unlike the other checks it yields a LoginUser, and it takes nickname, phone and login id
     * together.
     */
    fun checkIdOverlap(nickname: String, phone: String, loginId: String): Flow<LoginUser>
    fun checkNicknameOverlap(nick: String): Flow<Unit>
    fun checkPhoneNumberOverlap(phone: String, phLd: String): Flow<Unit>
    /**
     * Takes phLd before phone, the reverse of checkPhoneNumberOverlap's order. Both are Strings,
     * so swapped arguments would compile without notice.
     */
    fun changePhoneNumber(phLd: String, phone: String): Flow<Unit>
    fun changeUserInfo(title: String, imgData: String, videoUrl: String): Flow<Unit>
    fun getCustomList(): Flow<List<CustomType>>
    fun setCustomInfo(hashTag: String, title: String, imgData: String): Flow<Unit>
}
