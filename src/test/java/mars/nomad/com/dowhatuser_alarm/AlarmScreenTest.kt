/*
 * Drives the alarm tab in Robolectric. The home screen opens the inbox fragment, which shows one
 * row per hotel with that hotel's newest message. Tapping a row opens a dialog fragment that lists
 * all of that hotel's messages, newest first.
 */
package mars.nomad.com.dowhatuser_alarm

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import more.openTab
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class AlarmScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Collects the text of the given view from each attached row; only rows the RecyclerView has
     * laid out are counted.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun theInboxShowsEachHotelsNewestMessageAndARowOpensAllOfThatHotelsMessages() {
        // R here is the alarm module's; the tab container id comes from the app's R class.
        val inbox = standIn.startAtHome().openTab<FragmentUserAlarm>(com.torbezo.mars.dowhat2020.R.id.frameLayoutAlarm)
        val rows = inbox.requireView().findViewById<RecyclerView>(R.id.recyclerViewAlarm)
        // The list fills asynchronously, so the test waits for the single hotel row.
        waitFor { rows.childCount == 1 }
        assertEquals(listOf("Stand-in Hotel"), rows.texts(R.id.textViewHotelName))
        assertEquals(listOf("Fire drill at 10:00 tomorrow."), rows.texts(R.id.textViewMsg))

        tap(rows.getChildAt(0))
        // The tap opens the message dialog as a child fragment of the inbox.
        waitFor { inbox.childFragmentManager.fragments.isNotEmpty() }
        val messages = (inbox.childFragmentManager.fragments.single() as DialogFragment).requireView().findViewById<RecyclerView>(R.id.recyclerViewAlarm)
        // Three messages, newest first; the first one is the message the inbox row showed.
        waitFor { messages.childCount == 3 }
        assertEquals(listOf("Fire drill at 10:00 tomorrow.", "Your room-service order is on its way.", "Welcome to the Stand-in Hotel."),
            messages.texts(R.id.textViewMsg))
    }
}
