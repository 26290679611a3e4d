/*
 * Holds the shared waiting and tapping helpers. waitFor idles the main looper until a condition
 * holds, and tap moves the clock past the safe-click guard before each click. dialogWith finds the
 * newest showing dialog that contains a given view.
 */
package more

import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** An activity to show the area's screens in, past the safe-click guard's first interval. */
fun hostActivity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    .also { ShadowSystemClock.advanceBy(Duration.ofSeconds(5)) }

/** The longest that a wait gives the screen: far above any run's need, so that only a screen that never gets there fails. */
const val WAIT_LIMIT_MS = 60_000L

/** Runs the main looper until [done] holds, while the app's IO work answers from the stand-in. */
fun waitFor(done: () -> Boolean) {
    // The limit is wall-clock time, not the looper's clock.
    val end = System.currentTimeMillis() + WAIT_LIMIT_MS
    while (System.currentTimeMillis() < end) {
        // Idles before each check, so work posted by the last step has run.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // The sleep lets the app's background threads reply in between.
        Thread.sleep(25)
    }
    throw AssertionError("The screen never got there")
}

/** A tap past the safe-click guard's interval since the last one. */
fun tap(view: android.view.View) {
    // Each tap adds 2 s, so back-to-back taps never fall inside the guard's interval.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    view.performClick()
}

/** The newest dialog on screen that has the view [id]: the home's popups may come up while another dialog is open. */
fun dialogWith(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }
