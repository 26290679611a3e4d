/*
 * Ties blocks to a lifecycle owner's coroutine scope. A block starts at once when the lifecycle is
 * at least CREATED, and goes through launchWhenCreated otherwise. Every job belongs to
 * lifecycleScope, so it is cancelled when the owner is destroyed.
 */
package androidx.camera.camera2.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The app's merged helper under this name: a lifecycle launch. */
object x0_2 {

    /**
     * The owner's lifecycle scope: f launches once it is created. An owner that is already created runs f's block at
     * once (up to its first suspension), before a launchWhenStarted block that the same screen sets up next can run
     * when it starts: launchWhenCreated would post it behind that start.
     */
    @JvmStatic
    fun o0(owner: LifecycleOwner): Launcher = Launcher(owner.lifecycleScope, owner.lifecycle)

    class Launcher(private val scope: LifecycleCoroutineScope, private val lifecycle: Lifecycle) {
        // The INITIALIZED and DESTROYED states fall to launchWhenCreated. Either way the Job is
        // returned for the caller to cancel.
        fun f(block: suspend CoroutineScope.() -> Unit): Job =
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) scope.launch(block = block) else scope.launchWhenCreated(block)
    }
}
