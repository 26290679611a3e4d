/*
 * UI tests of the login paths. They cover email id and password, a new KakaoTalk account joining,
 * a "later" temporary account, the Facebook button, and the account screen on My Page. The Kakao
 * session is closed and its device account cleared before and after each test, so no account
 * carries over between tests. loggedInId looks up the client's current token in the server store
 * to see who is logged in.
 */
package mars.nomad.com.a1_init

import android.widget.EditText
import androidx.fragment.app.Fragment
import com.facebook.internal.FacebookInitProvider
import com.kakao.auth.Session
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.a1_init.p1_login.FragmentLogin
import mars.nomad.com.a1_init.p1_login.dialog.DialogDoLogin
import mars.nomad.com.a1_init.p3_login_manage.DFragmentLoginManage
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import com.torbezo.mars.dowhat2020.ActivityRoot
import mars.nomad.com.dowhatuser_more.ui.FragmentMore
import more.homeToPreview
import more.opened
import more.runMainUntil
import more.shown
import more.startAtEmailLogin
import more.startAtHome
import more.startApp
import more.tap
import more.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Before @After
    fun signOutOfKakao() = Session.getCurrentSession().close().also { Session.deviceAccount = null }

    /**
     * Null while no stored user holds the client's token, which means nobody is logged in.
     */
    private fun loggedInId() = standIn.server.store.userByToken(get<ApiServiceFactory>().clientProvider.token)?.loginId

    /** The login screen as the start opens it for a guest with no saved login, with the sheet of ways to log in. */
    private fun loginScreen(): Fragment = startApp().shown<FragmentLogin>().also { it.shown<DialogDoLogin>() }

    @Test
    fun aGuestLogsInWithIdAndPasswordAndAnUnknownIdIsRefused() {
        val form = startAtEmailLogin().requireView()
        // Fills the id field and the password "pw", then taps the login button.
        fun logIn(id: String) {
            form.findViewById<EditText>(R.id.editTextId).setText(id)
            form.findViewById<EditText>(R.id.editTextPassword).setText("pw")
            tap(form.findViewById(R.id.frameLayoutLogin))
        }
        logIn("nobody@hotel.test")
        // A refused login shows a toast, and after it the client holds no logged-in user.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, loggedInId())

        logIn("guest@hotel.test")
        waitFor { loggedInId() != null }
        assertEquals("guest@hotel.test", loggedInId())
    }

    @Test
    fun aNewKakaoTalkAccountJoinsAndLogsInFromTheLoginSheet() {
        // An SNS account joined before, with no phone (the app sends "0" for it).
        standIn.server.store.addUser(mapOf("login_id" to "kakao-6", "join_type" to "KAKAOTALK", "phone" to "0"), "kakao-token")
        // The device account gives the Kakao session a new id, kakao-7, carrying the same token as
        // the stored kakao-6.
        Session.deviceAccount = arrayOf("kakao-7", "kakao-token")
        tap(loginScreen().shown<DialogDoLogin>().requireView().findViewById(R.id.imageViewKakao))
        waitFor { loggedInId() != null }
        assertEquals("kakao-7", loggedInId())
        // Exactly one user was joined for kakao-7, and it keeps the KAKAOTALK join type.
        assertEquals("KAKAOTALK", standIn.server.store.users.values.single { it.loginId == "kakao-7" }.joinType)
    }

    @Test
    fun aGuestWhoSaysLaterGoesOnAsATemporaryAccountWhomThePreviewOffersTheLoginAgain() {
        val login = loginScreen()
        tap(login.shown<DialogDoLogin>().requireView().findViewById(R.id.textViewLater))
        // The server joined a temporary account for the phone and logged it in; without a stay the guest goes home.
        waitFor { loggedInId() != null }
        // The token now belongs to a user whose join type is TEMP.
        assertEquals("TEMP", standIn.server.store.userByToken(get<ApiServiceFactory>().clientProvider.token)?.joinType)
        val preview = (login.requireActivity() as ActivityRoot).homeToPreview()
        // The preview offers the login at once and again on its join button.
        tap(preview.opened<DialogDoLogin>().requireView().findViewById(R.id.textViewLater))
        // Waits until the first sheet is removed, so opened below finds the sheet that the join
        // button opens.
        runMainUntil { preview.childFragmentManager.fragments.none { it is DialogDoLogin } }
        tap(preview.requireView().findViewById(R.id.frameLayoutJoin))
        preview.opened<DialogDoLogin>()
    }

    @Test
    fun theFacebookButtonStartsTheFacebookSdksLogin() {
        // A phone's system starts the providers that the manifest declares with the app; here the test does (the SDK's own starts it).
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val sheet = loginScreen().shown<DialogDoLogin>()
        tap(sheet.requireView().findViewById(R.id.imageViewFacebook))
        // The button hands off to the Facebook SDK, which starts its FacebookActivity.
        assertEquals("com.facebook.FacebookActivity", shadowOf(sheet.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun myPagesAccountScreenLogsInWithAKakaoTalkAccount() {
        // The Kakao account that the account screen's button will log in with.
        Session.deviceAccount = arrayOf("kakao-8", "kakao-token")
        val home = standIn.startAtHome()
        tap(home.requireView().findViewById(R.id.frameLayoutMyPage))
        val more = (home.requireActivity() as ActivityRoot).shown<FragmentMore>()
        // Tapping the user name opens the account screen, DFragmentLoginManage.
        tap(more.requireView().findViewById(R.id.textViewUserName))
        tap(more.shown<DFragmentLoginManage>().requireView().findViewById(R.id.imageButtonConnectKakao))
        // Waits until the client's token belongs to kakao-8.
        waitFor { loggedInId() == "kakao-8" }
        // The account screen closes once the login is done.
        waitFor { more.childFragmentManager.fragments.none { it is DFragmentLoginManage } }
    }
}
