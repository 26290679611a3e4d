/*
 * Receives the Naver OAuth login result. On success it starts the profile fetch with the access
 * token; on failure it reports a fixed message through onError.
 */
package app.social.naver

import android.annotation.SuppressLint
import android.app.Activity
import com.nhn.android.naverlogin.OAuthLoginHandler
import mars.nomad.com.l12_social.naver.datamodel.NaverSnsLoginDataModel

@SuppressLint("HandlerLeak")
class NaverLoginListener(
    val fetcher: NaverProfileFetcher,
    val activity: Activity,
    val onSuccess: (NaverSnsLoginDataModel) -> Unit,
    val onError: (String) -> Unit
) : OAuthLoginHandler() {
    override fun run(success: Boolean) {
        if (success) {
            // Reads the token from the fetcher's login module, so mOAuthLoginModule must already
            // be assigned or this throws.
            val accessToken: String = fetcher.mOAuthLoginModule.getAccessToken(activity)
            NaverProfileFetcher.NaverProfileTask(accessToken, this.onSuccess, this.onError).execute()
        } else {
            onError.invoke("Naver Login Failed")
        }
    }
}
