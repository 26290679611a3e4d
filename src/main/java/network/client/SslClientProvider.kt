/*
 * Supplies OkHttp clients that share one SSL socket factory setup and one interceptor, and differ
 * in timeouts and in whether a bearer token is added. Each client is built on its first request
 * and kept in a field, so later calls return that instance. The interceptor logs the URL and form
 * field names. It then sets a header with the value application/json, whose name is decoded at
 * runtime, and adds Authorization for token requests. If any of these steps throws, the request is
 * sent unchanged.
 */
package network.client

import decoder.StringDecoder
import com.torbezo.mars.http.ClientProvider
import com.torbezo.mars.http.SslFactoryHelper
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import logging.ErrorLogger
import java.util.concurrent.TimeUnit

class SslClientProvider(private val mSslFactoryUtil: SslFactoryHelper) : ClientProvider() {
  /**
   * Filled by authClient.
   */
  private var shortClient: OkHttpClient? = null
  /**
   * Filled by wasClient, and through it by defaultClient.
   */
  private var retryClient: OkHttpClient? = null
  /**
   * Filled by fileClient.
   */
  private var longClient: OkHttpClient? = null

  override fun fileClient(): OkHttpClient {
    // Uses 180-second timeouts for large transfers and never adds Authorization. A null socket
    // factory throws at the !!.
    return longClient ?: OkHttpClient.Builder()
      .connectTimeout(180, TimeUnit.SECONDS)
      .readTimeout(180, TimeUnit.SECONDS)
      .writeTimeout(180, TimeUnit.SECONDS)
      .sslSocketFactory(mSslFactoryUtil.createSslSocketFactory()!!, trustManager())
      .addInterceptor { chain -> chain.proceed(logAndAuthorize(this, chain.request(), false)) }
      .build().also { longClient = it }
  }

  override fun authClient(): OkHttpClient {
    return shortClient ?: OkHttpClient.Builder()
      .connectTimeout(10, TimeUnit.SECONDS)
      .readTimeout(10, TimeUnit.SECONDS)
      .writeTimeout(10, TimeUnit.SECONDS)
      .sslSocketFactory(mSslFactoryUtil.createSslSocketFactory()!!, trustManager())
      .addInterceptor { chain -> chain.proceed(logAndAuthorize(this, chain.request(), true)) }
      .build().also { shortClient = it }
  }

  /**
   * Built like authClient but cached separately, so the two are distinct client instances.
   */
  override fun wasClient(): OkHttpClient {
    return retryClient ?: OkHttpClient.Builder()
      .connectTimeout(10, TimeUnit.SECONDS)
      .readTimeout(10, TimeUnit.SECONDS)
      .writeTimeout(10, TimeUnit.SECONDS)
      .sslSocketFactory(mSslFactoryUtil.createSslSocketFactory()!!, trustManager())
      .addInterceptor { chain -> chain.proceed(logAndAuthorize(this, chain.request(), true)) }
      .build().also {
        retryClient = it
      }

  }

  /**
   * Returns the same cached instance as wasClient.
   */
  override fun defaultClient(): OkHttpClient {
    return wasClient()
  }

  companion object {
    /**
     * 요청을 로그로 남기고 헤더를 붙인다.
     */
    fun logAndAuthorize(
      provider: SslClientProvider,
      request: Request,
      isTokenRequest: Boolean,
    ): Request {
      // The empty string is never sent, because Authorization is added only when isTokenRequest is
      // true.
      val token = if (isTokenRequest) provider.token else ""

      // If logging the URL throws, the request proceeds without the extra headers.
      try {
        ErrorLogger.log("[Mv2] PATH : ${request.url}")
      } catch (e: Exception) {
        return request
      }

      // Logs field names only, never their values; non-form bodies log nothing.
      try {
        (request.body as? FormBody)?.run {
          repeat(size) {
            ErrorLogger.log("[Mv2] ${name(it)}")
          }
        }
      } catch (e: Exception) {
        return request
      }

      // header() replaces any existing value of that name, while addHeader appends a new one.
      try {
        return request.newBuilder()
          .apply {
            header(StringDecoder.decode("XkzvgD5ymvWy7Q4A01x+4Q=="), "application/json")
            if (isTokenRequest) {
              addHeader("Authorization", "Bearer $token")
            }
          }
          .build()
      } catch (e: Exception) {
        return request
      }
    }
  }
}
