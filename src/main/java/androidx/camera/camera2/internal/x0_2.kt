package androidx.camera.camera2.internal

import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** The app's merged helpers under this name: lifecycle launches, state checks, view capture, delay. */
object x0_2 {

    /** The owner's lifecycle scope: f, g and h launch once it is created, started or resumed. */
    @JvmStatic
    fun o0(owner: LifecycleOwner): Launcher = Launcher(owner.lifecycleScope)

    class Launcher(private val scope: LifecycleCoroutineScope) {
        fun f(block: suspend CoroutineScope.() -> Unit): Job = scope.launchWhenCreated(block)
        fun g(block: suspend CoroutineScope.() -> Unit): Job = scope.launchWhenStarted(block)
        fun h(block: suspend CoroutineScope.() -> Unit): Job = scope.launchWhenResumed(block)
    }

    /** Throws IllegalStateException with [message] unless [state] holds. */
    @JvmStatic
    fun O(message: String?, state: Boolean) {
        if (!state) throw IllegalStateException(message)
    }

    @JvmStatic
    fun U(message: String?, state: Boolean) = O(message, state)

    /** The view as drawn now. */
    @JvmStatic
    fun f0(view: View): Bitmap = view.drawToBitmap()

    @JvmStatic
    suspend fun d0(millis: Long) = delay(millis)

    /** Runs each task on the thread that hands it over. */
    @JvmStatic
    fun e0(): Executor = Executor { it.run() }
}
