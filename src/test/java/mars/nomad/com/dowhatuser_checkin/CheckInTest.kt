/*
 * Calls CheckInViewModel.tryCheckIn directly against the server, after a real login in logIn, and
 * records through attempt what each call throws. Wrong codes throw CheckInApiException and clear
 * the stored room. The first DbLogCheckIn row keeps a failure count, which a right code resets to
 * 0 and three wrong codes in a row raise to 3. The @Before login must run first, because the view
 * model is built from Koin bindings after it.
 */
package mars.nomad.com.dowhatuser_checkin

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_checkin.exception.CheckInApiException
import mars.nomad.com.dowhatuser_checkin.presentation.CheckInViewModel
import mars.nomad.com.dowhatuser_common.db.DbLogCheckIn
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class CheckInTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    private lateinit var checkIn: CheckInViewModel

    @Before
    fun logIn() {
        // single() requires the login flow to emit exactly one value, so an empty or repeated
        // emission fails the setup here.
        runBlocking { get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single() }
        checkIn = CheckInViewModel(get(), get())
    }

    /** The code the guest types: the auth code after the company's number, padded to eight digits. */
    private fun attempt(code: String) = runCatching { runBlocking { checkIn.tryCheckIn(code).toList() } }.exceptionOrNull()

    @Test
    fun wrongCodesEndTheStayAndCountTowardsTheLockUntilARightOne() {
        // A blank code is refused with this message text, not with a CheckInApiException.
        assertEquals("myhotel_01_main_01_checkin_02", attempt(" ")?.message)
        assertEquals(null, attempt("112345"))
        assertTrue(attempt("199999") is CheckInApiException)
        // A refused code clears the stay that was stored before.
        assertEquals(null, UserSession().getRoom())
        // A right code after one failure resets the failure count kept in DbLogCheckIn to 0.
        assertEquals(null, attempt("112345"))
        assertEquals(0, DbLogCheckIn.queryFirst()?.time)

        // After the reset the count starts again from 0, so three failures bring it to 3, not 4.
        repeat(3) { assertTrue(attempt("199999") is CheckInApiException) }
        // The third sets the one-minute lock, whose time is written in DateUtils.parseFormat (a hidden
        // format, so it is empty here and the lock cannot be read back).
        assertEquals(3, DbLogCheckIn.queryFirst()?.time)
    }
}
