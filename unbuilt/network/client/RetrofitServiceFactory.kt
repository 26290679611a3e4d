package network.client

import com.torbezo.mars.http.ClientProvider
import com.torbezo.mars.http.ServerInfo
import retrofit2.converter.gson.GsonConverterFactory as ConverterFactory
import mars.nomad.com.messengerv2_common.file.FileUploadApi
import retrofit2.Retrofit
import retrofit2.create
import was.WasApi

/**
 * Each create call builds a fresh Retrofit instance, and only the OkHttpClient underneath is
 * cached by the provider. The file service targets the dfs base URL with the long-timeout client,
 * while the was service targets the was base URL.
 */
class RetrofitServiceFactory(val clientProvider: ClientProvider, val serverInfo: ServerInfo) {
  fun createFileService(): FileUploadApi {
    return Retrofit.Builder()
      .baseUrl(serverInfo.dfs)
      .addConverterFactory(ConverterFactory.create())
      .client(clientProvider.fileClient())
      .build()
      .create()

  }

  fun createWasService(): WasApi {
    return Retrofit.Builder()
      .baseUrl(serverInfo.was)
      .addConverterFactory(ConverterFactory.create())
      .client(clientProvider.wasClient())
      .build()
      .create()
  }
}
