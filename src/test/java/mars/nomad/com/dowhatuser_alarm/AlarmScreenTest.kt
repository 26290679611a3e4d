package mars.nomad.com.dowhatuser_alarm

import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import more.hostActivity
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class AlarmScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun theInboxShowsEachHotelsNewestMessageAndARowOpensAllOfThatHotelsMessages() {
        standIn.guestInRoom()
        val activity = hostActivity()
        // The bottom bar's alarm tab opens the inbox through the app's graph by its deep link.
        val host = NavHostFragment.create(com.torbezo.mars.dowhat2020.R.xml.root_application_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.navigate(Uri.parse("dowhatuser://fragmentUserAlarm"))
        waitFor { host.childFragmentManager.primaryNavigationFragment is FragmentUserAlarm }
        val inbox = host.childFragmentManager.primaryNavigationFragment as FragmentUserAlarm
        val rows = inbox.requireView().findViewById<RecyclerView>(R.id.recyclerViewAlarm)
        waitFor { rows.childCount == 1 }
        assertEquals(listOf("Stand-in Hotel"), rows.texts(R.id.textViewHotelName))
        assertEquals(listOf("Fire drill at 10:00 tomorrow."), rows.texts(R.id.textViewMsg))

        tap(rows.getChildAt(0))
        waitFor { inbox.childFragmentManager.fragments.isNotEmpty() }
        val messages = (inbox.childFragmentManager.fragments.single() as DialogFragment).requireView().findViewById<RecyclerView>(R.id.recyclerViewAlarm)
        waitFor { messages.childCount == 3 }
        assertEquals(listOf("Fire drill at 10:00 tomorrow.", "Your room-service order is on its way.", "Welcome to the Stand-in Hotel."),
            messages.texts(R.id.textViewMsg))
    }
}
