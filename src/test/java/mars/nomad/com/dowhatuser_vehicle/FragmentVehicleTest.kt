package mars.nomad.com.dowhatuser_vehicle

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.fragment.NavigationVehicle
import com.torbezo.mars.dowhat2020.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.awaitOnMain
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class FragmentVehicleTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theTrafficMenuShowsTheHotelsShuttleAndBuses() {
        standIn.guestInRoom()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, get<NavigationVehicle>().vehicleFragment).commitNow()

        val list = activity.findViewById<LinearLayout>(R.id.linearLayoutTraffic)
        awaitOnMain { list.childCount == 2 }
        assertEquals(listOf("Airport shuttle\nEvery hour from the lobby", "City bus 101\nStop at the front gate"),
            (0 until 2).map { (list.getChildAt(it) as TextView).text.toString() })
    }
}
