/*
 * Builds the address search client once, on first use, and runs the search as a suspend Retrofit
 * call that decodes JSON with Gson.
 */
package juso

import com.torbezo.mars.http.ClientProvider
import com.torbezo.mars.http.ServerInfo
import com.torbezo.mars.http.SslFactoryHelper
import mars.nomad.com.l11_juso.dataModel.SearchAddressList
import mars.nomad.com.l11_juso.dataModel.SearchAddressParam
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The address search API, at the host of the app's server setting. */
class JusoDataSource(private val sslFactoryHelper: SslFactoryHelper) {

    interface JusoApi {
        @GET("/api/juso")
        suspend fun search(@Query("page") page: Int, @Query("keyword") keyword: String): SearchAddressList
    }

    private val api: JusoApi by lazy {
        // The custom SSL factory is applied only when createSslSocketFactory returns one;
        // otherwise OkHttp keeps its default TLS setup.
        val client = OkHttpClient.Builder()
            .apply { sslFactoryHelper.createSslSocketFactory()?.let { sslSocketFactory(it, ClientProvider.getDefaultTrustManager()) } }
            .build()
        // Retrofit needs this base URL to end in a slash; the leading slash of /api/juso resolves
        // the path from the host root, dropping any base path.
        Retrofit.Builder().baseUrl(ServerInfo.createForHttp().was)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build().create(JusoApi::class.java)
    }

    suspend fun search(param: SearchAddressParam): SearchAddressList = api.search(param.page, param.keyword)
}
