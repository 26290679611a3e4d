package mars.nomad.com.dowhatuser_more.ui

import mars.nomad.com.dowhatuser_common.R
import more.hostActivity
import more.tap
import more.waitFor
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class UserSettingScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun loggingOutFromTheSettingsEndsTheSessionOnTheServer() {
        standIn.guestInRoom()
        // InitModule's login navigator, until it is in the build.
        val token = standIn.server.store.tokens.keys.single()
        var loggedOut = false
        val activity = hostActivity()
        DFragmentUserSetting({ loggedOut = true }, {}).show(activity.supportFragmentManager, null)
        waitFor { activity.supportFragmentManager.fragments.any { it is DFragmentUserSetting && it.view != null } }
        val screen = activity.supportFragmentManager.fragments.first { it is DFragmentUserSetting }.requireView()

        tap(screen.findViewById(R.id.textViewLogout))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(mars.nomad.com.l4_dialog.R.id.textViewConfirm) != null }
        tap(ShadowDialog.getLatestDialog().findViewById(mars.nomad.com.l4_dialog.R.id.textViewConfirm))
        waitFor { loggedOut }
        assertFalse(standIn.server.store.tokens.containsKey(token))
    }
}
