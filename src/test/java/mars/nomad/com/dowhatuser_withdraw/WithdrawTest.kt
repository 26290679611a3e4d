package mars.nomad.com.dowhatuser_withdraw

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import navigation.INavigationWithdraw
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import standin.server.StandInServerRule
import com.torbezo.mars.dowhat2020.R

@RunWith(RobolectricTestRunner::class)
class WithdrawTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aGuestWhoAgreesAndConfirmsIsWithdrawnAndLoggedOut() {
        runBlocking { get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = androidx.fragment.app.Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        var loggedOut = 0
        get<INavigationWithdraw>().navigate(host) { loggedOut++ }
        host.childFragmentManager.executePendingTransactions()
        val screen = host.childFragmentManager.fragments.single().requireView()

        fun tap(id: Int) = ShadowSystemClock.advanceBy(Duration.ofSeconds(5)).also { screen.findViewById<android.view.View>(id).performClick() }
        tap(R.id.textViewWithdraw)
        assertEquals("모든 정보 삭제에 동의해주세요.", ShadowToast.getTextOfLatestToast())
        assertNotNull(standIn.server.store.user("guest@hotel.test", "NORMAL"))

        tap(R.id.linearLayoutCheck)
        tap(R.id.textViewWithdraw)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(mars.nomad.com.l4_dialog.R.id.textViewConfirm).performClick()
        repeat(50) { if (loggedOut == 0) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }

        assertEquals(1, loggedOut)
        assertNull(standIn.server.store.user("guest@hotel.test", "NORMAL"))
        assertNull(AutoLoginInfo.findFirst())
    }
}
