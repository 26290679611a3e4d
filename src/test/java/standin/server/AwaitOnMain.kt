/*
 * Alternately runs queued main-looper work and checks the condition every 25 ms, failing the test
 * with an AssertionError once the limit passes.
 */
package standin.server

import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until the screen meets the condition (the app answers on Dispatchers.IO first). */
fun awaitOnMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + more.WAIT_LIMIT_MS
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("the screen never got there")
}
