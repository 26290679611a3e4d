package mars.nomad.com.dowhatuser_find_account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.torbezo.mars.dowhat2020.R
import java.time.Duration
import navigation.FindAccountNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.awaitOnMain

@RunWith(RobolectricTestRunner::class)
class FindAccountTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aGuestFindsTheirIdWithTheCodeSentToTheirPhoneButNotWithAWrongCode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = Fragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        get<FindAccountNavigation>().findId(host)
        host.childFragmentManager.executePendingTransactions()
        val screen = host.childFragmentManager.fragments.single().requireView()
        fun tap(id: Int) = ShadowSystemClock.advanceBy(Duration.ofSeconds(5)).also { screen.findViewById<View>(id).performClick() }
        val codes = standIn.server.store.authCodes
        fun requestCode(): String {
            codes.clear()
            tap(R.id.textViewRequestSms)
            awaitOnMain { codes.isNotEmpty() }
            return codes.getValue("01012345678")
        }
        fun enter(code: String) = screen.findViewById<EditText>(R.id.editTextNumber).setText(code).also { tap(R.id.textViewResendSms) }

        screen.findViewById<EditText>(R.id.editTextPhoneNumber).setText("01012345678")
        enter(requestCode().reversed() + "9")
        // Refused: the code field empties and the screen is back to asking for a code.
        awaitOnMain { screen.findViewById<EditText>(R.id.editTextNumber).text.isEmpty() && !screen.findViewById<View>(R.id.textViewRequestSms).isSelected }
        assertNotEquals(View.VISIBLE, screen.findViewById<View>(R.id.textViewTimer).visibility)

        enter(requestCode())
        awaitOnMain { screen.findViewById<TextView>(R.id.textViewUserEmail).text.isNotEmpty() }
        assertEquals("guest@hotel.test", screen.findViewById<TextView>(R.id.textViewUserEmail).text.toString())
    }
}
