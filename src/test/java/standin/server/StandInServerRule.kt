package standin.server

import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.http.ServerInfo
import java.net.URL
import mars.nomad.com.dowhatuser_common.http.ApiClientProvider
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.junit.rules.ExternalResource
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/** Starts the stand-in hotel server where the app's setting R.string.server_was points, for one test. */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer().start(URL(RuntimeEnvironment.getApplication().getString(R.string.server_was)).port)
        // commonModule's HTTP and session lines, until commonModule itself is in the build.
        loadKoinModules(module {
            single { ApiServiceFactory(ApiClientProvider(get()), ServerInfo.createForHttp()) }
            single { UserSession() }
            single { UserNetworkController() }
        })
    }

    override fun after() = server.stop()
}
