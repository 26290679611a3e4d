/*
 * Connects the login interface to the Koin-injected login and join view models. For Kakao
 * auto-login, the login view model performs the Kakao sign-in, and on success the returned account
 * data goes to a freshly built SNS login helper, which finishes the login and then calls the
 * caller's success callback. Activity results are forwarded to the login view model, and errors
 * there are logged rather than thrown.
 */
package mars.nomad.com.a1_init.navigation

import android.content.Intent
import mars.nomad.com.l2_baseview.BaseActivity
import logging.ErrorLogger
import login.LoginInterface
import mars.nomad.com.a1_init.p1_login.helper.UserLoginHelper as SnsLoginHelper
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.a1_init.p2_join.presentation.DowhatJoinViewModel
import mars.nomad.com.l12_social.kakaotalk.datamodel.KaKaoSnsLoginDataModel
import org.koin.core.KoinComponent
import org.koin.core.inject

class LoginInterfaceImpl : LoginInterface, KoinComponent {
    private val loginViewModel: LoginViewModel by inject()
    /**
     * Rebuilt on every autoLoginAsKakao call, and the success lambda reads this field only when it
     * runs. If a second call starts before the first sign-in returns, both results go through the
     * second helper.
     */
    private var loginHelper: SnsLoginHelper? = null
    private val joinViewModel: DowhatJoinViewModel by inject()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            loginViewModel.handleActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }
    }

    override fun autoLoginAsKakao(
        activity: BaseActivity,
        onSucces: () -> Unit,
        onFailed: (String) -> Unit
    ) {
        loginHelper = null
        loginHelper = SnsLoginHelper(
            activity = activity,
            loginViewModel = loginViewModel,
            joinViewModel = joinViewModel,
            onSuccess = { onSucces() }
        )
        loginViewModel.loginWithKakao(
            application = activity.application,
            activity = activity,
            null,
            success = { item: KaKaoSnsLoginDataModel ->
                loginHelper?.loginWithSns(
                    loginType = "KAKAOTALK",
                    userId = item.mUserId,
                    idToken = item.idToken,
                    email = item.email,
                    nickName = item.nickName,
                    profileImg = item.profileImg,
                    country = ""
                )
            },
            onError = {
                ErrorLogger.showMessage(it)
                onFailed(it)
            }
        )
    }
}
