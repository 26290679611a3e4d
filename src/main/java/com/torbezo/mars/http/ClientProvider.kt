package com.torbezo.mars.http

import okhttp3.OkHttpClient
import java.security.KeyStore
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

abstract class ClientProvider {
    companion object {
        fun getDefaultTrustManager(): X509TrustManager {
            val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
            check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) { "Unexpected default trust managers:" + trustManagers.contentToString() }
            return trustManagers[0] as X509TrustManager
        }
    }

    var baseUrl: String = ""
    var apiPath: String = ""

    abstract fun createPrimaryClient(): OkHttpClient
    abstract fun createAuthClient(): OkHttpClient
    abstract fun createLoggingClient(): OkHttpClient
    abstract fun createDownloadClient(): OkHttpClient
}
