/*
 * Turns all notifications off from the settings screen and checks both the switch and the server.
 * The switch must first read selected, then be tapped, then read unselected, and the server's
 * pushSet area must hold OFF for U1. Waiting for the selected state before tapping makes sure the
 * screen has loaded the setting before the change.
 */
package mars.nomad.com.dowhatuser_more

import android.view.View
import com.torbezo.mars.dowhat2020.R
import java.util.concurrent.ConcurrentHashMap
import mars.nomad.com.dowhatuser_more.ui.DFragmentAlarmSetting
import more.openSettings
import more.shown
import more.startAtMyPage
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.areaData

@RunWith(RobolectricTestRunner::class)
class AlarmSettingScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theGuestTurnsNotificationsOffInTheSettingsAndTheSwitchShowsWhatTheServerThenHolds() {
        val more = standIn.startAtMyPage()
        tap(more.openSettings().requireView().findViewById(R.id.textViewAlarmSetting))
        val switch = more.shown<DFragmentAlarmSetting>().requireView().findViewById<View>(R.id.imageButtonAllAlarm)
        waitFor { switch.isSelected }
        tap(switch)
        // The screen reads the setting back from the server after the change.
        waitFor { !switch.isSelected }
        assertEquals("OFF", standIn.server.store.areaData("pushSet") { ConcurrentHashMap<String, String>() }["U1"])
    }
}
