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

    /** Bearer token of the logged-in user, and the alternative token some servers take. */
    var token: String = ""
    var altToken: String = ""

    fun trustManager(): X509TrustManager = getDefaultTrustManager()

    // The two providers name their clients in two ways; each name falls back on its counterpart,
    // so a provider overrides one name of each pair.
    open fun getNoAuthClient(): OkHttpClient = fileClient()
    open fun getDefaultClient(): OkHttpClient = defaultClient()
    open fun getLongTimeoutClient(): OkHttpClient = fileClient()
    open fun getAuthClient(): OkHttpClient = authClient()
    open fun fileClient(): OkHttpClient = getLongTimeoutClient()
    open fun authClient(): OkHttpClient = getAuthClient()
    open fun wasClient(): OkHttpClient = getDefaultClient()
    open fun defaultClient(): OkHttpClient = getDefaultClient()
}
