/*
 * Checks that LoginViewModel refuses a wrong password, an empty password and an empty e-mail. It
 * builds the view model from Koin and talks to the server held by the standIn rule. It then
 * confirms that no token the server knows was left behind.
 */
package mars.nomad.com.a1_init

import auth.usecase.DefaultLoginUseCase
import auth.usecase.UserLoginUseCase
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class StartJobsTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    private fun loginViewModel() = LoginViewModel(UserLoginUseCase(get()), DefaultLoginUseCase(get()), get(), get())

    /**
     * Maps the HTTP client's current token to a server user; null means no login set a token the
     * server recognises.
     */
    private fun loggedInId() = standIn.server.store.userByToken(get<ApiServiceFactory>().clientProvider.token)?.loginId

    /**
     * Runs the block to completion and returns the message of whatever it threw, or null if it
     * finished normally.
     */
    private fun failure(block: suspend () -> Unit) = runCatching { runBlocking { block() } }.exceptionOrNull()?.message

    @Test
    fun aLoginIsRefusedWithAWrongPasswordOrAnEmptyField() {
        // Registers the account first, so the next login fails on its password rather than as an
        // unknown id.
        runBlocking { get<UserRepository>().tryUserJoin(UserJoinBody("kakao-7", "kakao-token", "KAKAOTALK", sessionId = "s-1")).single() }
        // The view model reports the server's refusal through an exception whose message is
        // another exception's text, class name first.
        assertEquals("java.lang.Exception: err02", failure { loginViewModel().login("1.0", "kakao-7", "other", "KAKAOTALK").single() })
        assertEquals("비밀번호를 입력해주세요.", failure { loginViewModel().login("1.0", "guest@hotel.test", "", "NORMAL").single() })
        assertEquals("이메일을 입력해주세요.", failure { loginViewModel().login("1.0", "", "pw", "NORMAL").single() })
        assertEquals(null, loggedInId())
    }
}
