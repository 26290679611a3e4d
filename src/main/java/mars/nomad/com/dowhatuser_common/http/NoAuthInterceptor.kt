/*
 * Variant 0 calls attachAuthorization with attach false, which sets only the "application/json"
 * header; other variants pass true to SslClientProvider.logAndAuthorize. The owner must match the
 * variant or the cast throws.
 */
package mars.nomad.com.dowhatuser_common.http

import com.torbezo.mars.http.ClientProvider
import network.client.SslClientProvider
import okhttp3.Interceptor
import okhttp3.Response

class NoAuthInterceptor(
	private val owner: ClientProvider,
	private val variant : Int
) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
		val req = when(variant) {
			0 -> {
				(owner as ApiClientProvider).attachAuthorization(request, false, false)
			}

			else -> {
				SslClientProvider.logAndAuthorize(owner as SslClientProvider, request, true)
			}
		}
		return chain.proceed(req)
	}
}
