package standin.server

import app.api.HotelApi
import app.api.UserCheckInApi
import ci.SessionManager
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.http.ServerInfo
import java.net.URL
import mars.nomad.com.dowhatuser_common.http.ApiClientProvider
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_common.repository.CheckInRepositoryImpl
import mars.nomad.com.dowhatuser_common.repository.SettingsRepository
import org.junit.rules.ExternalResource
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/** Starts the stand-in hotel server where the app's setting R.string.server_was points, for one test. */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer().start(URL(RuntimeEnvironment.getApplication().getString(R.string.server_was)).port)
        // commonModule's HTTP, session and check-in lines, until commonModule itself is in the build.
        loadKoinModules(module {
            single { ApiServiceFactory(ApiClientProvider(get()), ServerInfo.createForHttp()) }
            single { UserSession() }
            single { UserNetworkController() }
            single { get<ApiServiceFactory>().createPlainApi(HotelApi::class.java) }
            single { get<ApiServiceFactory>().createPlainApi(UserCheckInApi::class.java) }
            single<SettingsRepository> { CheckInRepositoryImpl(get(), get(), get()) }
            single { SessionManager(get()) }
        })
    }

    override fun after() = server.stop()
}
