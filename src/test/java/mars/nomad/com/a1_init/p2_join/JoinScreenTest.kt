/*
 * Drives the sign-up fragment in Robolectric: it opens the e-mail login form, follows the sign-up
 * link, then presses the id check with an address that has an account and again with a new one.
 * The result is read from the latest toast and from the check button's selected state.
 */
package mars.nomad.com.a1_init.p2_join

import android.view.View
import android.widget.EditText
import com.torbezo.mars.dowhat2020.R
import more.shown
import more.startAtEmailLogin
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class JoinScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theSignUpFormRefusesAnEmailThatHasAnAccountAndTakesANewOne() {
        // The login screen's e-mail form, then its sign-up link.
        val form = startAtEmailLogin()
        tap(form.requireView().findViewById(R.id.textViewJoinUnderLine))
        val join = form.shown<DFragmentJoinUser>().requireView()
        val check = join.findViewById<View>(R.id.layoutCheckId)

        join.findViewById<EditText>(R.id.editTextLoginId).setText("guest@hotel.test")
        tap(check)
        // The check answers asynchronously, so the toast is polled for before its text is read.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("중복된 이메일입니다.", ShadowToast.getTextOfLatestToast())
        // A refused address leaves the check button unselected.
        assertFalse(check.isSelected)

        join.findViewById<EditText>(R.id.editTextLoginId).setText("new@hotel.test")
        tap(check)
        // A new address passes once the button turns selected; the earlier toast is not read
        // again.
        waitFor { check.isSelected }
    }
}
