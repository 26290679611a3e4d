/*
 * Builds Retrofit service proxies with Gson conversion, pairing a base URL from serverInfo with
 * one of clientProvider's clients, and that client decides which headers each call carries. A new
 * Retrofit instance is built on every call.
 */
package mars.nomad.com.dowhatuser_common.http

import com.torbezo.mars.http.ClientProvider
import com.torbezo.mars.http.ServerInfo
import app.language.LanguageApi
import app.net.api.RacosApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceFactory(
	val clientProvider: ClientProvider,
	val serverInfo: ServerInfo
) {
	//토큰이 필요 없는 api: clientProvider의 getNoAuthClient 사용
	fun <T> createApi(service: Class<T>): T {
		val myapp = Retrofit.Builder().baseUrl(serverInfo.was)
		myapp.addConverterFactory(GsonConverterFactory.create())
		myapp.client(clientProvider.getNoAuthClient())
		return myapp.build().create(service)
	}

	/**
	 * The reified form, so createApi<Foo>() equals createApi(Foo::class.java).
	 */
	inline fun <reified T> createApi(): T = createApi(T::class.java)

	/**
	 * Uses the same base URL as createApi, with the client that adds no token.
	 */
	fun createLanguageApi(): Any {
		val myapp = Retrofit.Builder().baseUrl(serverInfo.was)
		myapp.addConverterFactory(GsonConverterFactory.create())
		myapp.client(clientProvider.getNoAuthClient())
		return myapp.build().create(LanguageApi::class.java)
	}

	//토큰이 필요한 api
	fun <T> createPlainApi(service: Class<T>): T {
		// Same as createApi except that it uses the default client, whose interceptor attaches the
		// token.
		val myapp = Retrofit.Builder().baseUrl(serverInfo.was)
		myapp.addConverterFactory(GsonConverterFactory.create())
		myapp.client(clientProvider.getDefaultClient())
		return myapp.build().create(service)
	}

	//알트 토큰 클라이언트를 사용하는 api
	fun createRacosApi(): Any {
		// Only this service uses serverInfo.racos; the result is typed Any and must be cast to
		// RacosApi.
		val myapp = Retrofit.Builder().baseUrl(serverInfo.racos)
		myapp.addConverterFactory(GsonConverterFactory.create())
		myapp.client(clientProvider.getAuthClient())
		return myapp.build().create(RacosApi::class.java)
	}

}
