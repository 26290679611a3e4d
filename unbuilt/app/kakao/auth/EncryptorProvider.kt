/*
 * Builds one TokenEncryptor for the Kakao adapter's application the first time getEncryptor runs,
 * caches it in encryptor, and returns the cached one afterwards.
 */
package app.kakao.auth

import android.os.Build
import com.kakao.auth.KakaoSDK
import logging.ErrorLogger
import kakao.KakaoSdkAdapter
import java.security.GeneralSecurityException

interface EncryptorProvider {

    object EncryptorHolder {
        var encryptor: TokenEncryptor? = null

        fun getEncryptor(): EncryptorProvider? {
            // The config cast runs on every call, even when an encryptor is already cached, so a
            // config of another type throws ClassCastException each time.
            val adapter = KakaoSDK.getAdapter().config as KakaoSdkAdapter.KakaoAdapterConfig
            val appConfig = adapter.application

            if (encryptor == null) {
                val key: ByteArray = try {
                    TokenEncryptor.KeyProvider.getKey(appConfig)
                } catch (e: Exception) {
                    // 키 생성에 실패하면 기기 정보로 대체 키를 만든다
                    ("xxxx${Build.PRODUCT}a23456789012345bcdefg").toByteArray()
                }

                // On a GeneralSecurityException, encryptor stays null and null is returned. The
                // next call then starts again from the key step.
                try {
                    encryptor = TokenEncryptor(
                        appConfig,
                        key
                    )
                } catch (e: GeneralSecurityException) {
                    ErrorLogger.error("Failed to generate encryptor for Access token...")
                    ErrorLogger.error(e.toString())
                }
            }
            return encryptor
        }
    }
}
