package mars.nomad.com.dowhatuser_more.ui

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.torbezo.al4_languagepack.entity.LangCurrency
import com.torbezo.al4_languagepack.value.MyLanguage
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.messengerv2_version.ui.DFragmentVersion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import mars.nomad.com.dowhatuser_common.dialog.DialogNoticeModPopup
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l4_dialog.generic.CommonSelectiveBottomSheet
import more.hostActivity
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class MyPageScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    private lateinit var host: NavHostFragment

    /** My page, reached through the app's graph by its deep link (the bottom bar's my-page tab goes there the same way). */
    private fun myPage(): FragmentMore {
        val activity = hostActivity()
        host = NavHostFragment.create(R.xml.root_application_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.navigate(Uri.parse("dowhatuser://fragmentMore"))
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? FragmentMore)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as FragmentMore
    }

    private inline fun <reified T : DialogFragment> FragmentMore.shown(): T {
        waitFor { childFragmentManager.fragments.any { it is T && it.view != null } }
        return childFragmentManager.fragments.last { it is T } as T
    }

    private fun FragmentMore.openSettings(): View {
        tap(requireView().findViewById(R.id.frameLayoutSetting))
        return shown<DFragmentUserSetting>().requireView()
    }

    @Test
    fun theMyPageTabShowsTheGuestAndLoggingOutFromItsSettingsEndsTheSessionAndTellsTheApp() {
        standIn.guestInRoom()
        val token = standIn.server.store.tokens.keys.single()
        val activity = hostActivity()
        host = NavHostFragment.create(R.xml.root_application_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.navigate(Uri.parse("dowhatuser://fragmentHomeUser/true"))
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? FragmentHomeUser)?.view != null }
        tap(host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.frameLayoutMyPage))
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? FragmentMore)?.view != null }
        val more = host.childFragmentManager.primaryNavigationFragment as FragmentMore
        waitFor { more.requireView().findViewById<TextView>(R.id.textViewName).text.toString() == "demo" }
        assertEquals("guest@hotel.test", more.requireView().findViewById<TextView>(R.id.textViewEmail).text.toString())

        // The app (ActivityRoot) hears the logout through the view model the screens share with it.
        var appToldOfLogout = false
        activity.getViewModel<UserSharedViewModel>().subscribeEvent(UserSharedViewModel.SharedEvent.LogoutEvent) { appToldOfLogout = true }
        tap(more.openSettings().findViewById(R.id.textViewLogout))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.textViewConfirm) != null }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewConfirm))
        waitFor { appToldOfLogout }
        assertFalse(standIn.server.store.tokens.containsKey(token))
    }

    @Test
    fun theLanguageConfirmedOnMyPageIsSentToTheServer() {
        standIn.guestInRoom()
        MyLanguage.updateLgCodeAndDB(LangCurrency("ja", "日本語"))
        val more = myPage()
        tap(more.requireView().findViewById(R.id.linearLayoutLangAndCurrency))
        // The sheet opens on the language in use; its rows can't be tapped here (their colours are hidden strings).
        tap(more.shown<CommonSelectiveBottomSheet>().requireView().findViewById(R.id.cardViewConfirm))
        waitFor { standIn.server.store.users.values.first { it.loginId == "guest@hotel.test" }.fields["user_lang"] == "ja" }
    }

    @Test
    fun theVersionRowOfMyPagesSettingsOffersTheUpdateTheServerPublishes() {
        standIn.guestInRoom()
        val more = myPage()
        tap(more.openSettings().findViewById(R.id.linearLayoutVersion))
        val version = more.shown<DFragmentVersion>().requireView()
        waitFor { version.findViewById<View>(R.id.textViewUpdate).visibility == View.VISIBLE }
        assertEquals("1.0", version.findViewById<TextView>(R.id.textViewCurrentVersion).text.toString())
    }

    @Test
    fun theTermsOpenFromMyPagesSettingsAsTheServersPageAndReviewTheAppGoesToTheStore() {
        standIn.guestInRoom()
        val more = myPage()
        tap(more.openSettings().findViewById(R.id.textViewServiceTerm))
        val page = more.shown<DFragmentWebView>().requireView().findViewById<WebView>(R.id.webViewInFrame)
        waitFor { shadowOf(page).lastLoadedUrl != null }
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(more.getString(R.string.server_was) + "/m/terms_use?"))

        tap(more.requireView().findViewById(R.id.linearLayoutReviewApp))
        assertEquals("market://details?id=${more.requireContext().packageName}",
            shadowOf(more.requireActivity()).nextStartedActivity.data.toString())
    }

    @Test
    fun hotelModeAsksACheckedOutGuestToCheckInFirstAndSwitchesForAGuestInARoom() {
        val users = KoinContextHandler.get().get<UserRepository>()
        runBlocking { users.tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single() }
        var more = myPage()
        tap(more.requireView().findViewById(R.id.linearLayoutHotelMode))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.textViewConfirm) != null }
        assertFalse(more.requireView().findViewById<View>(R.id.viewModeToggle).isSelected)

        standIn.guestInRoom()
        more = myPage()
        tap(more.requireView().findViewById(R.id.linearLayoutHotelMode))
        waitFor { more.requireView().findViewById<View>(R.id.viewModeToggle).isSelected }
        tap(more.requireView().findViewById(R.id.textViewMode))
        assertTrue(ShadowDialog.getLatestDialog() is DialogNoticeModPopup)
    }
}
