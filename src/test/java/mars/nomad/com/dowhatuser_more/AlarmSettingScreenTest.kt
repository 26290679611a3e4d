package mars.nomad.com.dowhatuser_more

import android.view.View
import androidx.fragment.app.DialogFragment
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.dowhatuser_more.ui.DFragmentAlarmSetting
import more.hostActivity
import more.tap
import more.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class AlarmSettingScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theGuestTurnsNotificationsOffAndTheSwitchShowsWhatTheServerThenHolds() {
        standIn.guestInRoom()
        val activity = hostActivity()
        DFragmentAlarmSetting().show(activity.supportFragmentManager, null)
        waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        val switch = (activity.supportFragmentManager.fragments.single() as DialogFragment).requireView().findViewById<View>(R.id.imageButtonAllAlarm)
        waitFor { switch.isSelected }
        tap(switch)
        // The screen reads the setting back from the server after the change.
        waitFor { !switch.isSelected }
    }
}
