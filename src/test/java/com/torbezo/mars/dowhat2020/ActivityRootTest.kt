package com.torbezo.mars.dowhat2020

import android.widget.TextView
import auth.usecase.DefaultLoginUseCase
import auth.usecase.UserLoginUseCase
import com.torbezo.dowhatuser_home_root.DFragmentServerError
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init.p1_login.FragmentLogin
import mars.nomad.com.a1_init.p1_login.dialog.DialogDoLogin
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import more.crashesDuring
import more.openLink
import more.screen
import more.shown
import more.startApp
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class ActivityRootTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Maps the client's current token to the server's user. It returns null when the token matches
     * no user, for example after it was blanked.
     */
    private fun loggedInId() = standIn.server.store.userByToken(get<ApiServiceFactory>().clientProvider.token)?.loginId

    /** The guest logs in once (the login keeps the auto-login info); the session ends with the app. */
    private fun logInOnce() {
        // Runs the real login path once, with app version "1.0" and join type "NORMAL". single()
        // waits for the one result, so the saved login exists before the next step.
        runBlocking { LoginViewModel(UserLoginUseCase(get()), DefaultLoginUseCase(get()), get(), get()).login("1.0", "guest@hotel.test", "pw", "NORMAL").single() }
        // Blanking the token ends the session while the saved login stays. The next startApp must
        // log in again from the saved data, and loggedInId can show whether it did.
        get<ApiServiceFactory>().clientProvider.token = ""
    }

    @Test
    fun withoutASavedLoginTheAppShowsTheLoginAndWithOneItLogsInAndShowsTheHomeWhichTellsAGuestWithoutAStayOfTheRefusedLoads() {
        val first = startApp()
        waitFor { first.screen() is FragmentLogin }
        // Before any login the token matches no server user.
        assertEquals(null, loggedInId())

        logInOnce()
        // Closes the first activity so that the next startApp is a fresh start that reads the
        // saved login.
        first.finish()

        // The guest has no stay: the server refuses the home's loads, and each refusal shows the server error, none crashes.
        assertEquals(emptyList<Throwable>(), crashesDuring {
            val home = startApp().shown<FragmentHomeUser>()
            assertEquals("guest@hotel.test", loggedInId())
            // Waits for at least five server-error fragments under the home, one for each load the
            // server refuses. A crash inside the block would show up in the list that
            // crashesDuring returns.
            waitFor { home.childFragmentManager.fragments.count { it is DFragmentServerError } >= 5 }
        })
    }

    @Test
    fun aGuestWithoutASavedLoginWhoOpensALinkOnTheLoginAndThenSaysLaterGoesOnAsATemporaryAccountToTheHome() {
        val app = startApp()
        val login = app.shown<FragmentLogin>()
        // The link is handled at once and the activity's intent is cleared; the start that "Later" begins finds none.
        app.openLink("dowhat://action")
        // "Later" on the login dialog skips the normal login.
        tap(login.shown<DialogDoLogin>().requireView().findViewById(R.id.textViewLater))
        app.shown<FragmentHomeUser>()
        // The token now belongs to a server user of join type "TEMP", created for this start.
        assertEquals("TEMP", standIn.server.store.userByToken(get<ApiServiceFactory>().clientProvider.token)?.joinType)
    }

    @Test
    fun aSavedLoginThatTheServerRefusesIsDroppedWithAMessageAndTheNextStartShowsTheLogin() {
        logInOnce()
        // Changing the password on the server makes the saved credentials fail at the next
        // automatic login.
        standIn.server.store.user("guest@hotel.test", "NORMAL")!!.password = "changed on another phone"

        startApp()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The refusal shows a dialog whose message must match the app's own text exactly, error
        // code included.
        assertEquals("[err02] 로그인에 실패했습니다.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The failed automatic login leaves no valid token.
        assertEquals(null, loggedInId())

        val next = startApp()
        // Reaching the login screen on this start shows that the saved login was removed, not just
        // skipped once.
        waitFor { next.screen() is FragmentLogin }
    }
}
