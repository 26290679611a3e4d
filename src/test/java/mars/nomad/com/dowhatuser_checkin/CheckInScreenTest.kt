package mars.nomad.com.dowhatuser_checkin

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview
import com.torbezo.mars.dowhat2020.R
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.dialog.DFragmentQrCamera
import mars.nomad.com.dowhatuser_common.info.UserSession
import more.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule

/**
 * Runs the main looper's tasks one at a time until [done] holds (the preview's logo moves for as long as it is
 * shown, so the looper is never idle there), while the app's IO work answers from the stand-in.
 */
fun runMainUntil(done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(4000) {
        if (done()) return
        if (!looper.isIdle) looper.runOneTask()
        Thread.sleep(2)
    }
    throw AssertionError("The screen never got there")
}

/** The app's navigation graph in an activity, as ActivityRoot holds it. */
fun appNavigation(): NavHostFragment = NavHostFragment.create(R.xml.root_application_graph).also { host ->
    Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager.beginTransaction()
        .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
}

inline fun <reified T : Fragment> Fragment.shown(): T =
    childFragmentManager.also { runMainUntil { it.fragments.any { f -> f is T && f.view != null } } }.fragments.first { it is T } as T

@RunWith(RobolectricTestRunner::class)
class CheckInScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /** The logged-in guest at the preview (the home before check-in). */
    private fun preview(): Pair<NavHostFragment, FragmentPreview> {
        runBlocking { get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single() }
        val host = appNavigation()
        host.navController.navigate(R.id.fragmentPreview)
        return host to host.shown()
    }

    /** The preview's check-in card opens the check-in dialog. */
    private fun FragmentPreview.openCheckIn(): DFragmentCheckIn {
        tap(requireView().findViewById(R.id.cardViewCheckIn))
        return shown()
    }

    private fun DFragmentCheckIn.submit(code: String) {
        requireView().findViewById<EditText>(R.id.editTextCheckInCode).setText(code)
        tap(requireView().findViewById(R.id.cardViewCheckIn))
    }

    @Test
    fun aWrongCodeIsRefusedWithTheInvalidCodeDialogAndTheRoomsCodeChecksInAndGoesHome() {
        val (host, preview) = preview()
        val checkIn = preview.openCheckIn()
        checkIn.submit("00199999")
        runMainUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textViewMsg)?.text == "유효하지 않은 인증코드 입니다." }
        assertEquals(null, UserSession().getRoom())

        checkIn.submit("00112345")
        runMainUntil { host.navController.currentDestination?.id == R.id.fragmentHomeUser }
        assertEquals("ROOM 301", UserSession().roomLabel)
    }

    @Test
    fun theScannedRoomCodeChecksIn() {
        val (host, preview) = preview()
        tap(preview.openCheckIn().requireView().findViewById(R.id.linearLayoutQr))
        val scanner = preview.shown<DFragmentQrCamera>()
        // The camera is a device: the scan is driven with the code as the analyzer hands it on (its prefix gone).
        scanner.onScannedQrCode("00112345")
        runMainUntil { host.navController.currentDestination?.id == R.id.fragmentHomeUser }
        assertEquals("ROOM 301", UserSession().roomLabel)
    }

    @Test
    fun theSmartCheckInLinksCodeChecksTheGuestInFromThePreview() {
        val (host, preview) = preview()
        // What ActivityRoot does with dowhat://action?authCode=00112345: the code goes to the shared view model.
        preview.getSharedViewModel().checkInCode.value = "00112345"
        runMainUntil { host.navController.currentDestination?.id == R.id.fragmentHomeUser }
        assertEquals("ROOM 301", UserSession().roomLabel)
        assertEquals("", preview.getSharedViewModel().checkInCode.value)
    }
}
