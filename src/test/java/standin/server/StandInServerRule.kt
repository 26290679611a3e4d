package standin.server

import com.torbezo.mars.dowhat2020.R
import java.net.URL
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/** Starts the stand-in hotel server where the app's setting R.string.server_was points, for one test. */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer().start(URL(RuntimeEnvironment.getApplication().getString(R.string.server_was)).port)
    }

    override fun after() = server.stop()
}
