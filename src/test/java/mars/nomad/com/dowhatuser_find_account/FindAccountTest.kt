/*
 * Walks the find-id screen reached from the e-mail login form. The guest enters a phone number,
 * requests an SMS code, which the server keeps in its authCodes map, and enters it. A wrong code
 * empties the field and returns the screen to asking for a code, while the right code shows the
 * account's e-mail. Each round must call requestCode before enter, because requestCode clears old
 * codes and waits for the new one.
 */
package mars.nomad.com.dowhatuser_find_account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.dowhatuser_find_account.ui.DFragmentFindId
import more.shown
import more.startAtEmailLogin
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class FindAccountTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aGuestFindsTheirIdWithTheCodeSentToTheirPhoneButNotWithAWrongCode() {
        // The login screen's e-mail form, then its find-id link.
        val form = startAtEmailLogin()
        tap(form.requireView().findViewById(R.id.frameLayoutFindId))
        val screen = form.shown<DFragmentFindId>().requireView()
        val codes = standIn.server.store.authCodes
        fun requestCode(): String {
            codes.clear()
            tap(screen.findViewById(R.id.textViewRequestSms))
            // The resend view turns selected once the screen is in its code-entry state, and enter
            // taps that same view to submit.
            waitFor { codes.isNotEmpty() && screen.findViewById<View>(R.id.textViewResendSms).isSelected }
            // getValue throws if no code was stored for this number, which fails the test at once.
            return codes.getValue("01012345678")
        }
        fun enter(code: String) = screen.findViewById<EditText>(R.id.editTextNumber).setText(code).also { tap(screen.findViewById(R.id.textViewResendSms)) }

        screen.findViewById<EditText>(R.id.editTextPhoneNumber).setText("01012345678")
        // The reversed code plus one extra digit is one digit longer than the real code, so it can
        // never match.
        enter(requestCode().reversed() + "9")
        // Refused: the code field empties and the screen is back to asking for a code.
        waitFor { screen.findViewById<EditText>(R.id.editTextNumber).text.isEmpty() && !screen.findViewById<View>(R.id.textViewRequestSms).isSelected }
        // Once the code is refused, the timer is no longer visible.
        assertNotEquals(View.VISIBLE, screen.findViewById<View>(R.id.textViewTimer).visibility)

        enter(requestCode())
        waitFor { screen.findViewById<TextView>(R.id.textViewUserEmail).text.isNotEmpty() }
        assertEquals("guest@hotel.test", screen.findViewById<TextView>(R.id.textViewUserEmail).text.toString())
    }
}
