package standin.server

import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until the screen meets the condition (the app answers on Dispatchers.IO first). */
fun awaitOnMain(condition: () -> Boolean) {
    repeat(200) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("the screen never got there")
}
