/*
 * Adds the normal-token Authorization header. Variant 0 needs an ApiClientProvider owner, any
 * other value needs an SslClientProvider owner and passes false, and a mismatched owner throws
 * ClassCastException.
 */
package mars.nomad.com.dowhatuser_common.http

import com.torbezo.mars.http.ClientProvider
import network.client.SslClientProvider
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
	private val owner: ClientProvider,
	private val variant : Int
) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
		val req = when(variant) {
			0 -> {
				(owner as ApiClientProvider).attachAuthorization(request, true, false)
			}

			else -> {
				SslClientProvider.logAndAuthorize(owner as SslClientProvider, request, false)
			}
		}
		return chain.proceed(req)
	}
}
