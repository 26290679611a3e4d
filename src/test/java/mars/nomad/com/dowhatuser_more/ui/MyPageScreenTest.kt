/*
 * Drives my page and its settings for a logged-in guest, covering the profile, logout, language,
 * version, terms, store review and hotel mode. Each test starts from a helper that puts the app on
 * my page, the hub or home, then taps views and waits for what the screen or the server's store
 * shows. Server effects are checked in the store, such as tokens removed or user_lang set, and
 * links leaving the app are checked as the next activity Robolectric records as started.
 */
package mars.nomad.com.dowhatuser_more.ui

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.torbezo.al4_languagepack.entity.LangCurrency
import com.torbezo.al4_languagepack.value.MyLanguage
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.messengerv2_version.ui.DFragmentVersion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import mars.nomad.com.dowhatuser_common.dialog.DialogNoticeModPopup
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.l4_dialog.generic.CommonSelectiveBottomSheet
import more.crashesDuring
import more.openSettings
import more.openTab
import more.shown
import more.startApp
import more.startAtHub
import more.startAtMyPage
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule

@RunWith(RobolectricTestRunner::class)
class MyPageScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun myPageShowsTheGuestAndLoggingOutFromItsSettingsEndsTheSessionAndRestartsTheApp() {
        val more = standIn.startAtMyPage()
        // The token is read before logout, so its removal from the server can be checked
        // afterwards.
        val token = KoinContextHandler.get().get<ApiServiceFactory>().clientProvider.token
        waitFor { more.requireView().findViewById<TextView>(R.id.textViewName).text.toString() == "demo" }
        assertEquals("guest@hotel.test", more.requireView().findViewById<TextView>(R.id.textViewEmail).text.toString())

        tap(more.openSettings().requireView().findViewById(R.id.textViewLogout))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.textViewConfirm) != null }
        // The confirm view exists only in the confirmation dialog, which is why the test waits
        // above before tapping it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewConfirm))
        // Logout finishes this activity and starts ActivityRoot again, and both are checked below.
        waitFor { more.requireActivity().isFinishing }
        assertFalse(standIn.server.store.tokens.containsKey(token))
        assertEquals(ActivityRoot::class.java.name, shadowOf(more.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLanguageConfirmedOnMyPageIsSentToTheServer() {
        // The language is set before the app starts, so ja is the language in use when the sheet
        // opens and confirming sends ja.
        MyLanguage.updateLgCodeAndDB(LangCurrency("ja", "日本語"))
        val more = standIn.startAtMyPage()
        tap(more.requireView().findViewById(R.id.linearLayoutLangAndCurrency))
        // The sheet opens on the language in use; its rows can't be tapped here (their colours are hidden strings).
        tap(more.shown<CommonSelectiveBottomSheet>().requireView().findViewById(R.id.cardViewConfirm))
        // first throws if no user has this login id.
        waitFor { standIn.server.store.users.values.first { it.loginId == "guest@hotel.test" }.fields["user_lang"] == "ja" }
    }

    @Test
    fun theVersionRowOfTheSettingsOffersTheUpdateTheServerPublishesAndItsButtonGoesToTheStore() {
        val more = standIn.startAtMyPage()
        tap(more.openSettings().requireView().findViewById(R.id.linearLayoutVersion))
        val version = more.shown<DFragmentVersion>().requireView()
        waitFor { version.findViewById<View>(R.id.textViewUpdate).visibility == View.VISIBLE }
        assertEquals("1.0", version.findViewById<TextView>(R.id.textViewCurrentVersion).text.toString())
        tap(version.findViewById(R.id.textViewUpdate))
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=${more.requireContext().packageName}",
            shadowOf(more.requireActivity()).nextStartedActivity.data.toString())
    }

    @Test
    fun theTermsOpenFromTheSettingsAsTheServersPageAndReviewTheAppGoesToTheStore() {
        val more = standIn.startAtMyPage()
        tap(more.openSettings().requireView().findViewById(R.id.textViewServiceTerm))
        val page = more.shown<DFragmentWebView>().requireView().findViewById<WebView>(R.id.webViewInFrame)
        waitFor { shadowOf(page).lastLoadedUrl != null }
        // Only the prefix is compared, the server base from R.string.server_was plus the terms
        // path, and the query after it is not checked.
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(more.getString(R.string.server_was) + "/m/terms_use?"))

        // Review is tapped on my page itself, not in the settings.
        tap(more.requireView().findViewById(R.id.linearLayoutReviewApp))
        assertEquals("market://details?id=${more.requireContext().packageName}",
            shadowOf(more.requireActivity()).nextStartedActivity.data.toString())
    }

    @Test
    fun hotelModeAsksAGuestWithoutARoomToCheckInFirstAndForAGuestInARoomBringsTheContactlessTabUntilSwitchedOff() {
        val users = KoinContextHandler.get().get<UserRepository>()
        // This part logs in through the repository and starts with startApp rather than a helper,
        // and the guest it gives has no room.
        runBlocking { users.tryUserLogin(UserLoginBody("guest@hotel.test", "", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single() }
        KoinContextHandler.get().get<ApiServiceFactory>().clientProvider.token = ""
        val more = startApp().shown<FragmentHomeUser>().openTab<FragmentMore>(R.id.frameLayoutMyPage)
        tap(more.requireView().findViewById(R.id.linearLayoutHotelMode))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.textViewConfirm) != null }
        // A guest without a room gets the confirm dialog instead, and hotel mode stays off.
        assertFalse(more.requireView().findViewById<View>(R.id.viewModeToggle).isSelected)
        // The first activity is finished before the hub is started for a guest in a room.
        more.requireActivity().finish()

        val hub = standIn.startAtHub()
        // At the hub hotel mode is on, which shows as the contactless tab being visible.
        assertEquals(View.VISIBLE, hub.requireView().findViewById<View>(R.id.frameLayoutUntact).visibility)
        val myPage = hub.openTab<FragmentMore>(R.id.frameLayoutMyPage)
        tap(myPage.requireView().findViewById(R.id.textViewMode))
        // textViewMode opens a notice popup rather than switching the mode.
        assertTrue(ShadowDialog.getLatestDialog() is DialogNoticeModPopup)
        // The switch turns hotel mode off again (my page of the first visit waits behind it): the home's bottom bar no
        // longer shows the contactless tab.
        assertEquals(emptyList<Throwable>(), crashesDuring {
            // Anything thrown while tapping and waiting is compared with an empty list, so the
            // switch-off must complete without an error.
            tap(myPage.requireView().findViewById(R.id.linearLayoutHotelMode))
            waitFor { !myPage.requireView().findViewById<View>(R.id.viewModeToggle).isSelected }
        })
        // The home tab is reopened after the change, and its contactless tab must be GONE.
        assertEquals(View.GONE, myPage.openTab<FragmentHomeUser>(R.id.frameLayoutMain).requireView().findViewById<View>(R.id.frameLayoutUntact).visibility)
    }
}
