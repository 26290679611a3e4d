package mars.nomad.com.dowhatuser_checkin

import android.widget.EditText
import android.widget.TextView
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.dowhatuser_common.dialog.DFragmentQrCamera
import mars.nomad.com.dowhatuser_common.info.UserSession
import more.openLink
import more.opened
import more.runMainUntil
import more.screen
import more.startAtPreview
import more.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class CheckInScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** The preview's check-in card opens the check-in dialog. */
    private fun FragmentPreview.openCheckIn(): DFragmentCheckIn {
        // The same id names the preview's card here and the dialog's button in submit; each call
        // looks it up in its own fragment's view.
        tap(requireView().findViewById(R.id.cardViewCheckIn))
        return opened()
    }

    private fun DFragmentCheckIn.submit(code: String) {
        requireView().findViewById<EditText>(R.id.editTextCheckInCode).setText(code)
        tap(requireView().findViewById(R.id.cardViewCheckIn))
    }

    /** The start now shows the checked-in guest's home with the room. */
    private fun FragmentPreview.wentHome() {
        val app = requireActivity() as ActivityRoot
        runMainUntil { app.screen() is FragmentHomeUser }
        assertEquals("ROOM 301", UserSession().roomLabel)
    }

    @Test
    fun aWrongCodeIsRefusedWithTheInvalidCodeDialogAndTheRoomsCodeChecksInAndGoesHome() {
        val preview = standIn.startAtPreview()
        val checkIn = preview.openCheckIn()
        checkIn.submit("00199999")
        runMainUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.textViewMsg)?.text == "유효하지 않은 인증코드 입니다." } }
        assertEquals(null, UserSession().getRoom())

        val screens = preview.parentFragmentManager
        val before = screens.backStackEntryCount
        checkIn.submit("00112345")
        preview.wentHome()
        // The home opens once, on top of the preview.
        assertEquals(before + 1, screens.backStackEntryCount)
    }

    @Test
    fun theScannedRoomCodeChecksIn() {
        val preview = standIn.startAtPreview()
        tap(preview.openCheckIn().requireView().findViewById(R.id.linearLayoutQr))
        val scanner = preview.opened<DFragmentQrCamera>()
        // The camera is a device: the scan is driven with the code as the analyzer hands it on (its prefix gone).
        scanner.onScannedQrCode("00112345")
        preview.wentHome()
    }

    @Test
    fun theSmartCheckInLinkChecksTheGuestInFromThePreview() {
        val preview = standIn.startAtPreview()
        (preview.requireActivity() as ActivityRoot).openLink("dowhat://action?authCode=00112345")
        preview.wentHome()
        // Once the link's code has checked the guest in, the shared view model's code is left
        // empty.
        assertEquals("", preview.getSharedViewModel().checkInCode.value)
    }
}
