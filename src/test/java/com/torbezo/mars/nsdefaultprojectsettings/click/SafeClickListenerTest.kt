/*
 * Checks SafeClickListener's debounce: two clicks in a row count once, and a click 1001 ms later
 * counts again.
 */
package com.torbezo.mars.nsdefaultprojectsettings.click

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SafeClickListenerTest {

    @Test
    fun aSecondClickWithinTheDebounceIsIgnored() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        view.setOnClickListener(SafeClickListener { clicks++ })
        // The clock is moved 5 s ahead before the first click, and the test expects that first
        // click to count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))

        view.performClick()
        // This click comes at the same clock time as the first and is ignored.
        view.performClick()
        assertEquals(1, clicks)

        // Just over one second later, the next click counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001))
        view.performClick()
        assertEquals(2, clicks)
    }
}
