package com.torbezo.mars.http

import android.content.Context
import com.torbezo.mars.dowhat2020.R
import decoder.StringDecoder
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SslFactoryHelper(private val context: Context) {

    fun createSslSocketFactory(): SSLSocketFactory? {
        return try {
            StringDecoder.decode("")

            // 1. 인증서 로드
            val certificateFactory: CertificateFactory =
                CertificateFactory.getInstance(StringDecoder.decode(""))

            val inputStream =
                context.getResources().openRawResource(R.raw.dowhat_co_kr)
            val certificate = certificateFactory.generateCertificate(inputStream)
            inputStream.close()

            // 2. KeyStore 구성
            val keyStore: KeyStore =
                KeyStore.getInstance(StringDecoder.decode("")).apply {
                    load(null, null)
                    setCertificateEntry(StringDecoder.decode(""), certificate)
                }

            // 3. TrustManager 구성
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)

            val defaultTrustManagers = trustManagerFactory.trustManagers

            val defaultX509TrustManager =
                defaultTrustManagers[0] as X509TrustManager

            val trustManagers =
                arrayOf<TrustManager>(DelegatingTrustManager(defaultX509TrustManager))

            // 4. SSLContext 구성
            val sslContext: SSLContext = SSLContext.getInstance(StringDecoder.decode(""))
            sslContext.init(null, trustManagers, null)

            // 5. SocketFactory 반환
            StringDecoder.decode("")
            sslContext.socketFactory
        } catch (e: Exception) {
            // 실패 시 null 반환
            null
        }
    }
}
