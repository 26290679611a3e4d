/*
 * Exercises UserRepository and the auth use cases against the server behind the standIn rule.
 * After each call it checks up to three places a login leaves traces: the LitePal rows for
 * LoginUser and AutoLoginInfo, the HTTP client's token, and the server's user store. The tests
 * cover joining and then logging in, refusals that must store nothing, and the TEMP account that a
 * first start joins and later starts log in with.
 */
package mars.nomad.com.a1_init_core.repository

import auth.usecase.AutoLoginUseCase
import auth.usecase.DefaultLoginUseCase
import auth.usecase.JoinUseCase
import auth.usecase.UserLoginUseCase
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.DefaultLoginBody
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.entity.LoginUser
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.litepal.crud.DataSupport
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Fixes the device fields, so calls differ only in id, password, join type and session id.
     */
    private fun login(id: String, password: String, joinType: String, sessionId: String = "s-1") =
        UserLoginBody(id, password, joinType, sessionId, osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")

    /**
     * Returns the thrown message, or the text "no error" when the block succeeds, so a missing
     * failure shows as a readable mismatch.
     */
    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()?.message ?: "no error"

    @Test
    fun aGuestWhoSignsUpCanLogInAndTheAppKeepsTheLogin() = runBlocking {
        val users = get<UserRepository>()
        JoinUseCase(users).execute(UserJoinBody("new@hotel.test", "pw-1", "NORMAL", sessionId = "s-1", nickName = "newbie")).single()
        // The assertions below read the state left by this join followed by this login.
        UserLoginUseCase(users).execute(login("new@hotel.test", "pw-1", "NORMAL")).single()

        assertEquals("newbie", DataSupport.findFirst(LoginUser::class.java).nick_name)
        val saved = AutoLoginInfo.findFirst()!!
        // The record keeps the password as typed, pw-1, together with join type, id and session
        // id.
        assertEquals(listOf("NORMAL", "new@hotel.test", "pw-1", "s-1"), listOf(saved.joinType, saved.loginId, saved.password, saved.sessionId))
        val token = get<ApiServiceFactory>().clientProvider.token
        // The server maps the client's token to the new account, so the stored token came from
        // this login.
        assertEquals("new@hotel.test", standIn.server.store.userByToken(token)?.loginId)
        // A second sign-up with the same id is refused.
        assertTrue(failure { users.tryUserJoin(UserJoinBody("new@hotel.test", "pw-2", "NORMAL", sessionId = "s-2")).single() }.contains("err03"))
    }

    @Test
    fun aWrongPasswordOrAnUnknownAccountIsRefusedAndNothingIsStored() {
        val users = get<UserRepository>()
        // A Kakao account's password goes to the server as it is (NORMAL ones are hashed first).
        runBlocking { users.tryUserJoin(UserJoinBody("kakao-7", "kakao-token", "KAKAOTALK", sessionId = "s-1")).single() }

        // The account exists, so a wrong password yields err02.
        assertEquals("err02", failure { users.tryUserLogin(login("kakao-7", "other-token", "KAKAOTALK")).single() })
        // An id the server has never seen yields err01.
        assertEquals("err01", failure { users.tryUserLogin(login("nobody@hotel.test", "pw", "NORMAL")).single() })
        assertNull(AutoLoginInfo.findFirst())
        // A refused login leaves the client's token empty.
        assertEquals("", get<ApiServiceFactory>().clientProvider.token)
    }

    @Test
    fun theFirstStartJoinsATemporaryAccountThatLaterStartsLogInWith() = runBlocking {
        val autoLogin = DefaultLoginUseCase(get())
        // Before any login no AutoLoginInfo row exists, so AutoLoginUseCase fails.
        assertEquals("Auto Login info not present.", failure { AutoLoginUseCase(get()).execute().single() })

        // A null last argument means there is no saved login, so the default login joins a new
        // TEMP account and the device saves it.
        autoLogin.execute(DefaultLoginBody("35", "1.0", "", "test", null)).single()
        val saved = AutoLoginUseCase(get()).execute().single()
        assertEquals("TEMP", saved.joinType)
        // Exactly one TEMP account exists on the server, and it is the one saved on the device.
        assertEquals(listOf(saved.loginId), standIn.server.store.users.values.filter { it.joinType == "TEMP" }.map { it.loginId })

        // Passing the saved record logs that account in again instead of joining another one. The
        // TEMP count stays at one, and the token maps to the same id.
        autoLogin.execute(DefaultLoginBody("35", "1.0", "", "test", saved)).single()
        assertEquals(1, standIn.server.store.users.values.count { it.joinType == "TEMP" })
        assertEquals(saved.loginId, standIn.server.store.userByToken(get<ApiServiceFactory>().clientProvider.token)?.loginId)
    }
}
