/*
 * Adds the alternate-token Authorization header. Variant 0 needs an ApiClientProvider owner and
 * uses altToken, any other variant needs an SslClientProvider owner, and a mismatched owner throws
 * ClassCastException.
 */
package mars.nomad.com.dowhatuser_common.http

import com.torbezo.mars.http.ClientProvider
import network.client.SslClientProvider
import okhttp3.Interceptor
import okhttp3.Response

//알트(alternative) 토큰을 붙이는 인터셉터
class AuthHeaderAltInterceptor(
	private val owner: ClientProvider,
	private val variant : Int
) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
		val req = when(variant) {
			0 -> {
				(owner as ApiClientProvider).attachAuthorization(request, true, true)
			}

			else -> {
				SslClientProvider.logAndAuthorize(owner as SslClientProvider, request, true)
			}
		}
		return chain.proceed(req)
	}
}
