package com.torbezo.mars.http

import android.annotation.SuppressLint
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
class DelegatingTrustManager(private val originalTrustManager: X509TrustManager) : X509TrustManager {
    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String) {
        try {
            if (chain.isNullOrEmpty()) {
                originalTrustManager.checkClientTrusted(chain, authType)
            } else {
                // 첫 번째 인증서의 유효 기간만 검증
                chain[0].checkValidity()
            }
        } catch (e: Exception) {
            // 검증 오류는 무시
        }
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String) {
        originalTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return originalTrustManager.acceptedIssuers
    }
}
