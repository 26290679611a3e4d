package androidx.camera.camera2.internal

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LifecycleLaunchTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun eachLaunchWaitsUntilTheOwnerReachesItsState() {
        val owner = Owner()
        val ran = mutableListOf<String>()
        x0_2.o0(owner).h { ran += "resumed" }
        x0_2.o0(owner).g { ran += "started" }
        x0_2.o0(owner).f { ran += "created" }

        for ((state, expected) in listOf(
            Lifecycle.State.INITIALIZED to listOf(),
            Lifecycle.State.CREATED to listOf("created"),
            Lifecycle.State.STARTED to listOf("created", "started"),
            Lifecycle.State.RESUMED to listOf("created", "started", "resumed"),
        )) {
            owner.registry.currentState = state
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(expected, ran)
        }
    }
}
