/*
 * The root activity passes its activity results through onActivityResult; autoLoginAsKakao answers
 * through onSucces, or through onFailed with a message.
 */
package login

import android.content.Intent
import mars.nomad.com.l2_baseview.BaseActivity

/**
 * The login module's entry for the root activity (LoginInterfaceImpl): hands it the SNS sign-in results and
 * logs a KakaoTalk account in again when its auto-login needs it.
 */
interface LoginInterface {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun autoLoginAsKakao(activity: BaseActivity, onSucces: () -> Unit, onFailed: (String) -> Unit)
}
