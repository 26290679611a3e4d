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
            clientProvider = SslClientProvider(get()),
            serverInfo = ServerInfo(
                cas = "https://chat.service.example:8102",
                was = "https://chat.service.example:8103/",
                dfs = "https://chat.service.example:8103/",
                rts = "https://chat.service.example:8104",
                rtsPort = "8107",
                racos = "",
            )
        )
    }
}
