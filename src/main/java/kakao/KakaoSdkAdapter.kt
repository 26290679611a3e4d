/*
 * Bridges an activity to the Kakao login SDK: the activity forwards onActivityResult here so the
 * current Session can finish a login started from it, and sessionCallback holds the callback for
 * that attempt.
 */
package kakao

import android.app.Application
import android.content.Intent
import com.kakao.auth.ISessionCallback
import com.kakao.auth.KakaoAdapter
import com.kakao.auth.Session

/**
 * Holds the callback of one Kakao login attempt and hands activity results to the Kakao session.
 */
class KakaoSdkAdapter {
    var sessionCallback: ISessionCallback? = null

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)
    }

    /** The SDK configuration, made once per process with the application. */
    class KakaoAdapterConfig(val application: Application) : KakaoAdapter()
}
