package mars.nomad.com.a1_init

import android.widget.EditText
import androidx.fragment.app.Fragment
import com.kakao.auth.Session
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.a1_init.p1_login.DFragmentLogin
import mars.nomad.com.a1_init.p1_login.FragmentLogin
import mars.nomad.com.a1_init.p1_login.dialog.DialogDoLogin
import mars.nomad.com.a1_init.p3_login_manage.DFragmentLoginManage
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import more.shown
import more.startApp
import more.tap
import more.waitFor
import navigation.INavigationLogin
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Before @After
    fun signOutOfKakao() = Session.getCurrentSession().close().also { Session.deviceAccount = null }

    private fun loggedInId() = standIn.server.store.userByToken(get<ApiServiceFactory>().clientProvider.token)?.loginId

    /** The login screen as the start opens it for a guest with no saved login, with the sheet of ways to log in. */
    private fun loginScreen(): Fragment = startApp().shown<FragmentLogin>().also { it.shown<DialogDoLogin>() }

    @Test
    fun aGuestLogsInWithIdAndPasswordAndAnUnknownIdIsRefused() {
        val login = loginScreen()
        tap(login.shown<DialogDoLogin>().requireView().findViewById(R.id.textViewEmailLogin))
        val form = login.shown<DFragmentLogin>().requireView()
        fun logIn(id: String) {
            form.findViewById<EditText>(R.id.editTextId).setText(id)
            form.findViewById<EditText>(R.id.editTextPassword).setText("pw")
            tap(form.findViewById(R.id.frameLayoutLogin))
        }
        logIn("nobody@hotel.test")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, loggedInId())

        logIn("guest@hotel.test")
        waitFor { loggedInId() != null }
        assertEquals("guest@hotel.test", loggedInId())
    }

    @Test
    fun aNewKakaoTalkAccountJoinsAndLogsInFromTheLoginSheet() {
        Session.deviceAccount = arrayOf("kakao-7", "kakao-token")
        tap(loginScreen().shown<DialogDoLogin>().requireView().findViewById(R.id.imageViewKakao))
        waitFor { loggedInId() != null }
        assertEquals("kakao-7", loggedInId())
        assertEquals("KAKAOTALK", standIn.server.store.users.values.single { it.loginId == "kakao-7" }.joinType)
    }

    @Test
    fun theLoginManageScreenLinksAKakaoTalkAccountAndMarksIt() {
        Session.deviceAccount = arrayOf("kakao-8", "kakao-token")
        val login = loginScreen()
        get<INavigationLogin>().showLoginManage(login as mars.nomad.com.l2_baseview.BaseFragment) {}
        tap(login.shown<DFragmentLoginManage>().requireView().findViewById(R.id.imageButtonConnectKakao))
        waitFor { loggedInId() != null }
        assertEquals("kakao-8", loggedInId())

        get<INavigationLogin>().showLoginManage(login) {}
        waitFor { login.childFragmentManager.fragments.any { it is DFragmentLoginManage && it.view != null } }
        assertTrue(login.shown<DFragmentLoginManage>().requireView().findViewById<android.view.View>(R.id.imageButtonConnectKakao).isSelected)
    }
}
