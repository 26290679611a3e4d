/*
 * Checks that the traffic menu lays out one TextView per transport entry, holding its name and its
 * description on two lines.
 */
package mars.nomad.com.dowhatuser_vehicle

import android.widget.LinearLayout
import android.widget.TextView
import com.torbezo.mars.dowhat2020.R
import more.openMenu
import more.startAtHome
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class FragmentVehicleTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theTrafficMenuShowsTheHotelsShuttleAndBuses() {
        // The home's traffic menu cell.
        val menu = standIn.startAtHome().openMenu("Traffic")
        val list = { menu.view?.findViewById<LinearLayout>(R.id.linearLayoutTraffic) }
        // Waits for exactly two rows before reading them.
        waitFor { list()?.childCount == 2 }
        // Each row's text is its name and its description joined by a newline.
        assertEquals(listOf("Airport shuttle\nEvery hour from the lobby", "City bus 101\nStop at the front gate"),
            (0 until 2).map { (list()!!.getChildAt(it) as TextView).text.toString() })
    }
}
