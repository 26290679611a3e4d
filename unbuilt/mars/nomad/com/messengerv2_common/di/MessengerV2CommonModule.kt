package mars.nomad.com.messengerv2_common.di

import com.torbezo.mars.http.ServerInfo
import repository.MessengerV2Repository
import mars.nomad.com.messengerv2_common.entity.Mv2NetworkController
import network.client.RetrofitServiceFactory
import network.client.SslClientProvider
import org.koin.dsl.module

val messengerV2CommonModule = module {

    single { MessengerV2Repository() }

    // Each single is created once per Koin container and shared by every component that injects
    // it.
    single {
        Mv2NetworkController()
    }

    single {
        // The SSL client provider takes its dependency from the same container, so that type must
        // be registered elsewhere before this factory is first resolved.
        RetrofitServiceFactory(
            sslClientProvider = SslClientProvider(get()),
            serverInfo = ServerInfo(
                _urlCachaps = "https://chat.service.example:8102",
                _url = "https://chat.service.example:8103/",
                _tcp = "https://chat.service.example:8104",
                _nowDomain = "chat.service.example",
                _nowPort = "8107",
                _appPersonToken = "",
                _appCroopToken = "",
            )
        )
    }
}
