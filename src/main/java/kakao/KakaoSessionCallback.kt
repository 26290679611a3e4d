/*
 * Turns Session callbacks into two plain lambdas. On success it reads the current Session, not a
 * stored one, and builds a KaKaoSnsLoginDataModel from it.
 */
package kakao

import com.kakao.auth.ISessionCallback
import com.kakao.auth.Session
import mars.nomad.com.l12_social.kakaotalk.datamodel.KaKaoSnsLoginDataModel

/**
 * Hands the opened Kakao session's account to success, or the failure's message to onError.
 */
class KakaoSessionCallback(
    private val onError: (String) -> Unit,
    private val success: (KaKaoSnsLoginDataModel) -> Unit,
    private val adapter: KakaoSdkAdapter
) : ISessionCallback {
    override fun onSessionOpened() {
        val session = Session.getCurrentSession()
        success(KaKaoSnsLoginDataModel().apply {
            // A null user id or token becomes an empty string, so success never gets null in these
            // two fields.
            mUserId = session.userId ?: ""
            idToken = session.accessToken ?: ""
        })
    }

    override fun onSessionOpenFailed(exception: Exception) {
        onError(exception.message ?: "")
    }
}
