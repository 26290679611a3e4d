/*
 * Runs the app's login screen logic. Email/password login and automatic re-login each wait for a
 * Firebase push token from registerInBackground, add device details, pass the body to a use case
 * and re-emit its results, all on the IO dispatcher. Facebook and Kakao logins store a handler in
 * a field, and the host must pass its activity results to handleActivityResult, which hands them
 * to those handlers. Naver login writes its client settings into the SDK preferences and then
 * starts on the main thread one second later. Errors from the flows reach the collector as
 * exceptions.
 */
package mars.nomad.com.a1_init.p1_login.presentation

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.CookieSyncManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.firebase.iid.FirebaseInstanceId
import com.kakao.auth.AuthType
import com.kakao.auth.KakaoSDK
import com.kakao.auth.Session
import com.nhn.android.naverlogin.data.OAuthErrorCode
import com.nhn.android.naverlogin.data.OAuthLoginPreferenceManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.truncateText
import kakao.KakaoSdkAdapter
import kakao.KakaoSessionCallback
import app.internal.u_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import logging.ErrorLogger
import mars.nomad.com.a1_init_core.body.DefaultLoginBody
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.l12_social.R
import mars.nomad.com.l12_social.facebook.FacebookActivityResultHandler
import mars.nomad.com.l12_social.facebook.FacebookLoginCallback2
import mars.nomad.com.l12_social.facebook.datamodel.FacebookSNSLoginDataModel
import mars.nomad.com.l12_social.kakaotalk.datamodel.KaKaoSnsLoginDataModel
import mars.nomad.com.l12_social.naver.datamodel.NaverSnsLoginDataModel
import navigation.FindAccountNavigation
import app.social.naver.NaverProfileFetcher
import com.nhn.android.naverlogin.OAuthLogin as OAuthLoginModule
import auth.usecase.DefaultLoginUseCase
import auth.usecase.UserLoginUseCase
import text.validation.CouponFormatter as TextValidator
import java.util.UUID

/**
 * The two use cases do the server calls; userInfo and accountFinder are exposed to callers, and
 * the class is open for subclassing.
 */
open class LoginViewModel(
    private val useCaseTryUserLogin: UserLoginUseCase,
    private val useCaseTryAutoLogin: DefaultLoginUseCase,
    val userInfo: UserSession,
    val accountFinder: FindAccountNavigation,
) : ViewModel() {

    /**
     * Stays null until loginWithFacebook runs; each Facebook login replaces it, so results always
     * go to the latest attempt.
     */
    private var facebookLoginHolder: FacebookActivityResultHandler? = null
    /**
     * Stays null until loginWithKakao runs and is replaced on each Kakao login, like the Facebook
     * handler above.
     */
    private var kakaoCallbackHolder: KakaoSdkAdapter? = null

    /**
     * The flow is cold, so nothing runs until it is collected. An empty id is rejected before the
     * password is checked, and each message is looked up through LanguageUtils with Korean
     * fallback text.
     */
    fun login(
        version: String,
        loginId: String,
        password: String,
        joinType: String,
    ) = flow {
        if (loginId.isEmpty()) {
            throw Exception(
                LanguageUtils.getLocalizedText(
                    "myhotel_00_start_04_login_02",
                    "이메일을 입력해주세요."
                )
            )
        }

        if (password.isEmpty()) {
            throw Exception(
                LanguageUtils.getLocalizedText(
                    "myhotel_00_start_04_login_03",
                    "비밀번호를 입력해주세요."
                )
            )
        }

        // The login request is built only after the push token arrives, so the token is always
        // part of the body.
        registerInBackground().collect { registrationKey ->
            AutoLoginInfo.findFirst().let {
                // Reuses the session id saved with the stored auto-login record; without one, a
                // new random UUID is passed through truncateText with a limit of 50.
                val sessionId = it?.sessionId ?: truncateText(50, UUID.randomUUID().toString())

                // The OS version is sent as text, so SDK level 33 becomes "33". Each value the use
                // case emits is passed on unchanged.
                useCaseTryUserLogin.execute(
                    UserLoginBody(
                        loginId,
                        password,
                        joinType,
                        sessionId,
                        osVersion = Build.VERSION.SDK_INT.toString(),
                        appVersion = version,
                        pushKey = registrationKey,
                        deviceName = Build.MODEL
                    )
                ).catch {
                    throw it
                }.collect {
                    emit(it)
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 자동로그인
     */
    fun tryAutoLogin(
        info: AutoLoginInfo?,
        version: String
    ) = flow {
        // Follows the same token-first order as login. A null info is passed to DefaultLoginBody
        // as it is.
        registerInBackground().collect { registrationKey ->
            useCaseTryAutoLogin.execute(
                DefaultLoginBody(
                    Build.VERSION.SDK_INT.toString(),
                    version,
                    registrationKey,
                    Build.MODEL,
                    info
                )
            )
                .catch {
                    throw it
                }.collect {
                    emit(it)
                }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 등록
     */
    private fun registerInBackground(): Flow<String> = flow {
        // Emits exactly one token and then completes, so each login flow sends a single request.
        try {
            // 토큰이 준비될 때까지 1초마다 다시 시도
            while (true) {
                // Checks the token once per second until TextValidator accepts it, sleeping on the
                // IO thread between tries.
                var registrationKey = FirebaseInstanceId.getInstance().token
                if (TextValidator.isValid(registrationKey)) {
                    ErrorLogger.log("[20220426] ${registrationKey}")

                    // Tokens from the second app get a prefix, so "abc" is sent as "2:abc".
                    if (DoWhatUserConstants.isSecondApp) {
                        registrationKey = "2:${registrationKey}"
                    }

                    emit(registrationKey ?: "")
                    break
                } else {
                    Thread.sleep(1000)
                }
            }

        } catch (e: Exception) {
            // Wraps the failure in a new Exception, with the original kept as the cause.
            throw Exception(e)
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Does nothing when data is null. Otherwise it passes the result to whichever holders are set,
     * and logs exceptions instead of rethrowing them.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            data?.let {
                kakaoCallbackHolder?.onActivityResult(requestCode, resultCode, data)

                facebookLoginHolder?.onActivityResult(requestCode, resultCode, data)
            }
        } catch (e: Exception) {
            ErrorLogger.sendExceptionLog(e, "onActivityResult2 Facebook")
        }
    }

    fun loginWithFacebook(
        activity: FragmentActivity,
        fragment: DialogFragment?,
        success: (FacebookSNSLoginDataModel) -> Unit = {},
        onError: (String) -> Unit
    ) {
        // A new handler is created before the login starts, so handleActivityResult targets this
        // attempt.
        facebookLoginHolder = FacebookActivityResultHandler()

        try {
            val permissionName = listOf("public_profile", "email", "user_friends")

            facebookLoginHolder?.apply {
                // Each attempt gets its own callback manager, and the login callback is registered
                // on it after the permission request starts.
                callbackManager = CallbackManagerImpl()

                // With a fragment, the login starts from the fragment so the result returns to it.
                // Otherwise it starts from the activity.
                fragment?.let {
                    LoginManager.getInstance().logInWithReadPermissions(it, permissionName)
                } ?: kotlin.run {
                    LoginManager.getInstance().logInWithReadPermissions(activity, permissionName)
                }

                LoginManager.getInstance().registerCallback(this.callbackManager, FacebookLoginCallback2(this, success, onError))
            }
        } catch (e: Exception) {
            // onError receives the exception message, or an empty string when the message is null.
            onError(e.message ?: "")
            ErrorLogger.sendExceptionLog(e, "OnClickSnsFacebook")
        }
    }

    fun loginWithKakao(
        application: Application,
        activity: FragmentActivity,
        fragment: DialogFragment?,
        success: (KaKaoSnsLoginDataModel) -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        kakaoCallbackHolder = KakaoSdkAdapter()

        try {
            // The flag u_2.p is set before KakaoSDK.init, so init runs only in calls that find it
            // false.
            if (!u_2.p) {
                u_2.p = true
                KakaoSDK.init(KakaoSdkAdapter.KakaoAdapterConfig(application))
            }

            kakaoCallbackHolder?.let {
                it.sessionCallback = KakaoSessionCallback(onError, success, it)
                Session.getCurrentSession().apply {
                    // Removes callbacks left by earlier attempts, so only this attempt's callback
                    // gets the session result.
                    clearCallbacks()
                    addCallback(it.sessionCallback)

                    // If checkAndImplicitOpen returns false, an interactive Kakao Talk login opens
                    // from the fragment when one is given, otherwise from the activity.
                    if (!checkAndImplicitOpen()) {
                        if (fragment != null) {
                            open(AuthType.KAKAO_TALK, fragment)
                        } else {
                            open(AuthType.KAKAO_TALK, activity)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.sendExceptionLog(e, "OnClickSnsKakao")
        }
    }

    fun loginWithNaver(
        activity: FragmentActivity,
        success: (NaverSnsLoginDataModel) -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        // The fetcher holds the shared OAuth module instance and later reports the profile through
        // success or onError.
        val fetcher = NaverProfileFetcher()
        fetcher.mOAuthLoginModule = OAuthLoginModule.getInstance()
        OAuthLoginModule.getInstance().apply {

            val naverClientId = activity.resources.getString(R.string.naver_client_id)
            val naverClientSecret = activity.resources.getString(R.string.naver_client_secret)
            val appName = activity.resources.getString(R.string.app_name)
            val packageName = activity.packageName

            // Stores the client id, secret, app name and package in the SDK preferences and clears
            // the last error. It returns a scheme, so package a.b gives "NaverOAuthLogin|a.b|".
            val scheme = OAuthLoginPreferenceManager(activity).run {
                OAuthLoginPreferenceManager.PREF_KEY.CLIENT_ID.set(naverClientId)
                OAuthLoginPreferenceManager.PREF_KEY.CLIENT_SECRET.set(naverClientSecret)
                OAuthLoginPreferenceManager.PREF_KEY.CLIENT_NAME.set(appName)
                OAuthLoginPreferenceManager.PREF_KEY.CALLBACK_URL.set(packageName)
                setLastErrorCode(OAuthErrorCode.NONE)
                setLastErrorDesc("")
                "NaverOAuthLogin|$packageName|"
            }

            // The built scheme is kept in u_2.k.
            u_2.k = scheme
            CookieSyncManager.createInstance(activity)

            // The OAuth start is posted to the main looper with a 1000 ms delay. It runs on the
            // main thread even when the method is called from elsewhere.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                Runnable { fetcher.onStartOAuthLoginModule(activity, success, onError) },
                1000
            )
        }
    }
}
