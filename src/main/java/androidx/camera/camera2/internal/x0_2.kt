package androidx.camera.camera2.internal

import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The app's merged helpers under this name: lifecycle launches, state checks, view capture, delay. */
object x0_2 {

    /**
     * The owner's lifecycle scope: f, g and h launch once it is created, started or resumed. An owner that is already
     * created runs f's block at once (up to its first suspension), before a g block that the same screen sets up next
     * can run when it starts: launchWhenCreated would post it behind that start.
     */
    @JvmStatic
    fun o0(owner: LifecycleOwner): Launcher = Launcher(owner.lifecycleScope, owner.lifecycle)

    class Launcher(private val scope: LifecycleCoroutineScope, private val lifecycle: Lifecycle) {
        fun f(block: suspend CoroutineScope.() -> Unit): Job =
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) scope.launch(block = block) else scope.launchWhenCreated(block)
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
