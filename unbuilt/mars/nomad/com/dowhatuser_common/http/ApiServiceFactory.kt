package mars.nomad.com.dowhatuser_common.http

import com.torbezo.mars.http.ClientProvider
import com.torbezo.mars.http.ServerInfo
import converter.HttpLogInterceptor
import app.language.LanguageApi
import app.net.api.RacosApi
import retrofit2.Retrofit

class ApiServiceFactory(
	private val clientProvider: ClientProvider,
	private val serverInfo: ServerInfo
) {
	//토큰이 필요 없는 api: clientProvider의 getNoAuthClient 사용
	fun <T> createApi(service: Class<T>): T {
		val myapp = Retrofit.Builder().baseUrl(serverInfo.was)
		myapp.addConverterFactory(HttpLogInterceptor.create())
		myapp.client(clientProvider.noAuthClient)
		return myapp.build().create(service)
	}

	/**
	 * Uses a fixed base URL instead of serverInfo, with the client that adds no token.
	 */
	fun createLanguageApi(): Any {
		val myapp = Retrofit.Builder().baseUrl("https://api.example:41012")
		myapp.addConverterFactory(HttpLogInterceptor.create())
		myapp.client(clientProvider.noAuthClient)
		return myapp.build().create(LanguageApi::class.java)
	}

	//토큰이 필요한 api
	fun <T> createPlainApi(service: Class<T>): T {
		// defaultClient adds the regular Bearer token to every call.
		val myapp = Retrofit.Builder().baseUrl(serverInfo.was)
		myapp.addConverterFactory(HttpLogInterceptor.create())
		myapp.client(clientProvider.defaultClient)
		return myapp.build().create(service)
	}

	//알트 토큰 클라이언트를 사용하는 api
	fun createRacosApi(): Any {
		// Uses the racos base URL and authClient, which sends the alternative token.
		val myapp = Retrofit.Builder().baseUrl(serverInfo.racos)
		myapp.addConverterFactory(HttpLogInterceptor.create())
		myapp.client(clientProvider.authClient)
		return myapp.build().create(RacosApi::class.java)
	}

}
