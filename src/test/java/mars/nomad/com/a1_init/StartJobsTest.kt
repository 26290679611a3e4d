package mars.nomad.com.a1_init

import auth.usecase.AutoLoginUseCase
import auth.usecase.DefaultLoginUseCase
import auth.usecase.UserLoginUseCase
import com.kakao.auth.Session
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel.SplashState
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import java.lang.reflect.Proxy
import mars.nomad.com.dowhatuser_common.repository.LanguageRepository
import usecases.UseCaseGetLanguagePack
import usecases.UseCaseGetLanguagePackV2
import usecases.UseCaseIsUserCheckedIn
import usecases.UseCaseSaveLanguagePack
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.google.firebase.iid.ShadowFirebaseInstanceId
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseInstanceId::class])
class StartJobsTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    private fun loginViewModel() = LoginViewModel(UserLoginUseCase(get()), DefaultLoginUseCase(get()), get(), get())

    // The language pack's repository comes with commonModule; the splash check does not use it.
    private val languages = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LanguageRepository::class.java)) { _, _, _ -> null } as LanguageRepository

    private fun splash() = SplashViewModel(UseCaseGetLanguagePack(languages), UseCaseSaveLanguagePack(languages), AutoLoginUseCase(get()),
        UseCaseIsUserCheckedIn(get()), get(), UseCaseGetLanguagePackV2(languages), UserLoginUseCase(get()), DefaultLoginUseCase(get()), get(), get())

    private fun loggedInId() = standIn.server.store.userByToken(get<ApiServiceFactory>().clientProvider.token)?.loginId

    private fun failure(block: suspend () -> Unit) = runCatching { runBlocking { block() } }.exceptionOrNull()?.message

    private fun splashState(): SplashState? = splash().run { runBlocking { splashCheck() }; ShadowLooper.idleMainLooper(); state.value }

    @Test
    fun aGuestLogsInAndIsLoggedInAgainOnTheNextStart() = runBlocking {
        assertEquals(SplashState.Idle, splashState())
        loginViewModel().login("1.0", "guest@hotel.test", "pw", "NORMAL").single()
        assertEquals("guest@hotel.test", loggedInId())

        get<ApiServiceFactory>().clientProvider.token = ""
        val next = splashState() as SplashState.TryAutoLogin
        loginViewModel().tryAutoLogin(next.info!!, "1.0").single()
        assertEquals("guest@hotel.test", loggedInId())
    }

    @Test
    fun aLoginIsRefusedWithAWrongPasswordOrAnEmptyField() {
        runBlocking { get<UserRepository>().tryUserJoin(UserJoinBody("kakao-7", "kakao-token", "KAKAOTALK", sessionId = "s-1")).single() }
        assertEquals("java.lang.Exception: err02", failure { loginViewModel().login("1.0", "kakao-7", "other", "KAKAOTALK").single() })
        assertEquals("비밀번호를 입력해주세요.", failure { loginViewModel().login("1.0", "guest@hotel.test", "", "NORMAL").single() })
        assertEquals("이메일을 입력해주세요.", failure { loginViewModel().login("1.0", "", "pw", "NORMAL").single() })
        assertEquals(null, loggedInId())
    }

    @Test
    fun aKakaoTalkAccountLogsInThroughTheKakaoSignIn() {
        runBlocking { get<UserRepository>().tryUserJoin(UserJoinBody("kakao-7", "kakao-token", "KAKAOTALK", sessionId = "s-1")).single() }
        Session.deviceAccount = arrayOf("kakao-7", "kakao-token")
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val viewModel = loginViewModel()
        viewModel.loginWithKakao(activity.application, activity, null, { kakao ->
            runBlocking { viewModel.login("1.0", kakao.mUserId, kakao.idToken, "KAKAOTALK").single() }
        })
        assertEquals("kakao-7", loggedInId())
    }
}
