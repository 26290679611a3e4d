/*
 * Holds one KakaoAuthService, built from the Kakao adapter's application on the first read of
 * authService and reused on later reads.
 */
package app.kakao.auth

import com.kakao.auth.KakaoSDK
import kakao.KakaoSdkAdapter

interface KakaoAuthHolder {

    object ServiceHolder {
        val authService: KakaoAuthService by lazy {
            val adapter = KakaoSDK.getAdapter().config as KakaoSdkAdapter.KakaoAdapterConfig
            KakaoAuthService(adapter.application)
        }
    }
}
