/*
 * Puts the normal token on every request by calling attachAuthorization with attach true and
 * useAlt false.
 */
package mars.nomad.com.dowhatuser_common.http

import okhttp3.Interceptor
import okhttp3.Response

class ApiHeaderInterceptor(
	private val owner: ApiClientProvider
) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		return chain.proceed(
			owner.attachAuthorization(chain.request(), true, false)
		)
	}
}
