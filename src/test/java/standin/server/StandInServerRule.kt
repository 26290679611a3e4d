/*
 * Brackets each test: before takes the port's lock and only then starts the server, after ends the
 * apps, stops the server and last releases the lock.
 */
package standin.server

import com.torbezo.mars.dowhat2020.R
import java.net.URL
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.file.Paths
import java.nio.file.StandardOpenOption.CREATE
import java.nio.file.StandardOpenOption.WRITE
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * Starts the stand-in hotel server where the app's setting R.string.server_was points, for one test. The test holds
 * that port's lock file while its server runs, so that the tests of another build on this machine, which use the same
 * port, wait for it instead of finding the port taken or their app answered by this test's server.
 */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer
    private lateinit var portLock: FileLock

    override fun before() {
        val port = URL(RuntimeEnvironment.getApplication().getString(R.string.server_was)).port
        // lock() blocks until no other process holds this file's lock; CREATE makes the file on
        // first use.
        portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "standin-$port.lock"), CREATE, WRITE).lock()
        // If start throws, the lock is released and the failure rethrown.
        server = runCatching { StandInServer().start(port) }.onFailure { portLock.channel().close() }.getOrThrow()
    }

    override fun after() {
        more.endApps()
        server.stop()
        portLock.channel().close()
    }
}
