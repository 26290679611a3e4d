/*
 * Checks account withdrawal from my page's settings. Without the agreement box the tap only shows
 * a toast and the user stays on the server. With it, and after the confirm dialog, the user is
 * deleted, the local auto-login record is gone and the activity finishes.
 */
package mars.nomad.com.dowhatuser_withdraw

import android.view.View
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_withdraw.ui.DFragmentWithdraw
import more.openSettings
import more.shown
import more.startAtMyPage
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aGuestWhoAgreesAndConfirmsInTheSettingsIsWithdrawnAndTheAppRestarts() {
        val more = standIn.startAtMyPage()
        val settings = more.openSettings()
        tap(settings.requireView().findViewById(R.id.textViewWithdraw))
        val screen = settings.shown<DFragmentWithdraw>().requireView()

        // The agreement is not yet checked, so this tap must not withdraw.
        tap(screen.findViewById(R.id.textViewWithdraw))
        // The toast text is compared exactly as the screen shows it.
        assertEquals("모든 정보 삭제에 동의해주세요.", ShadowToast.getTextOfLatestToast())
        assertNotNull(standIn.server.store.user("guest@hotel.test", "NORMAL"))

        // Ticking the agreement lets the same withdraw button go on to the confirm dialog.
        tap(screen.findViewById(R.id.linearLayoutCheck))
        tap(screen.findViewById(R.id.textViewWithdraw))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.textViewConfirm))
        // A finishing activity is the sign that the app is restarting.
        waitFor { more.requireActivity().isFinishing }
        assertNull(standIn.server.store.user("guest@hotel.test", "NORMAL"))
        // The auto-login record is gone, so the next start has no saved login.
        assertNull(AutoLoginInfo.findFirst())
    }
}
