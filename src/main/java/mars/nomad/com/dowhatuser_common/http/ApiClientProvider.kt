/*
 * Builds and caches four OkHttp clients that differ in timeouts and in the interceptor they
 * install; each getter creates its client on the first call and returns that same instance
 * afterward. Every interceptor installed here uses variant 0, so it calls back into
 * attachAuthorization on this provider. That method logs the request and sets a header to
 * "application/json", plus, depending on the caller, a Bearer header with either token or
 * altToken. When the SSL helper returns no socket factory, the builder keeps OkHttp's default TLS
 * setup.
 */
package mars.nomad.com.dowhatuser_common.http

import decoder.StringDecoder
import com.torbezo.mars.http.ClientProvider
import com.torbezo.mars.http.SslFactoryHelper
import java.util.concurrent.TimeUnit
import logging.ErrorLogger
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class ApiClientProvider(private val mSslFactoryUtil: SslFactoryHelper) : ClientProvider() {

	/**
	 * Each client field stays null until its getter first runs, and the getters are its only
	 * writers.
	 */
	private var shortClient: OkHttpClient? = null
	private var defaultClient: OkHttpClient? = null
	private var longClient: OkHttpClient? = null
	private var authClient: OkHttpClient? = null

	override fun getNoAuthClient(): OkHttpClient {
		if (shortClient == null) {
			val builder = OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.apply { mSslFactoryUtil.createSslSocketFactory()?.let { sslSocketFactory(it, trustManager()) } }
				.addInterceptor(NoAuthInterceptor(this, 0))
			shortClient = builder.build()
		}
		return shortClient!!
	}

	override fun getDefaultClient(): OkHttpClient {
		if (defaultClient == null) {
			val builder = OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.apply { mSslFactoryUtil.createSslSocketFactory()?.let { sslSocketFactory(it, trustManager()) } }
				.addInterceptor(ApiHeaderInterceptor(this))
			defaultClient = builder.build()
		}
		return defaultClient!!
	}

	override fun getLongTimeoutClient(): OkHttpClient {
		if (longClient == null) {
			val builder = OkHttpClient.Builder()
				.connectTimeout(180, TimeUnit.SECONDS)
				.readTimeout(180, TimeUnit.SECONDS)
				.writeTimeout(180, TimeUnit.SECONDS)
				.apply { mSslFactoryUtil.createSslSocketFactory()?.let { sslSocketFactory(it, trustManager()) } }
				.addInterceptor(AuthHeaderInterceptor(this, 0))
			longClient = builder.build()
		}
		return longClient!!
	}

	override fun getAuthClient(): OkHttpClient {
		if (authClient == null) {
			val builder = OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.apply { mSslFactoryUtil.createSslSocketFactory()?.let { sslSocketFactory(it, trustManager()) } }
				.addInterceptor(AuthHeaderAltInterceptor(this, 0))
			authClient = builder.build()
		}
		return authClient!!
	}

	fun attachAuthorization(oldRequest: Request, attach : Boolean, useAlt: Boolean): Request {
		var req: Request
		var url = oldRequest.url
		try {
			// Logging is skipped for the contents log endpoint; every other URL is logged, along
			// with each form field name.
			if (!url.toString().contains("/api/tablet/main/contents/log")) {
				ErrorLogger.log("[API] PATH : " + url.toString())

				//디버그를 위한 바디 추출
				var body = oldRequest.body
				if (body is FormBody) {
					val fb = body as FormBody?
					for (i in 0..fb!!.size - 1) {
						ErrorLogger.log("[API] " + fb!!.name(i))
					}
				}

			}
			req = oldRequest.newBuilder()
				.header(StringDecoder.decode("XkzvgD5ymvWy7Q4A01x+4Q=="), "application/json")
				.build()
			//useAlt 이면 알트 토큰 사용
			val token_ = if (useAlt) altToken else token

			// The request is rebuilt from oldRequest rather than extended from req, so both
			// branches set the "application/json" header exactly once.
			if (attach) {
				req = oldRequest.newBuilder()
					.header(StringDecoder.decode("XkzvgD5ymvWy7Q4A01x+4Q=="), "application/json")
					.addHeader("Authorization", "Bearer $token_")
					.build()
			}
			return req!!
		} catch (e: Exception) {
			ErrorLogger.log(e)
			return oldRequest
		}

	}
}
