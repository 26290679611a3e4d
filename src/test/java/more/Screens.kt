package more

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** An activity to show the area's screens in, past the safe-click guard's first interval. */
fun hostActivity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    .also { ShadowSystemClock.advanceBy(Duration.ofSeconds(5)) }

/** Runs the main looper until [done] holds, while the app's IO work answers from the stand-in. */
fun waitFor(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("The screen never got there")
}

/** A tap past the safe-click guard's interval since the last one. */
fun tap(view: android.view.View) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    view.performClick()
}
