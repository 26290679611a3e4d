/*
 * Moves between the bottom-bar tabs of ActivityRoot and opens my page's settings and the
 * contactless hub. openTab taps a tab and waits for the nav host's new screen. The start helpers
 * chain startAtHome with these taps.
 */
package more

import android.view.View
import androidx.fragment.app.Fragment
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.dowhatuser_home_root.FragmentUntact
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.dowhatuser_more.ui.DFragmentUserSetting
import mars.nomad.com.dowhatuser_more.ui.FragmentMore
import standin.server.StandInServerRule

/** Taps the tab [tab] of this screen's bottom bar and hands over the screen that the nav host then shows. */
inline fun <reified T : Fragment> Fragment.openTab(tab: Int): T {
    // The tab is looked up inside the bottom bar, not in the whole screen.
    tap(requireView().findViewById<View>(R.id.layoutBottomBar).findViewById(tab))
    // The new screen is shown by the activity's nav host, not by this fragment.
    return (requireActivity() as ActivityRoot).shown()
}

/** The checked-in demo guest starts the app and taps the home's my-page tab. */
fun StandInServerRule.startAtMyPage(loginId: String = "guest@hotel.test"): FragmentMore = startAtHome(loginId).openTab(R.id.frameLayoutMyPage)

/** Taps my page's settings and hands over the settings dialog. */
fun FragmentMore.openSettings(): DFragmentUserSetting {
    tap(requireView().findViewById(R.id.frameLayoutSetting))
    // The settings open as a child fragment of my page.
    return shown()
}

/** The checked-in guest switches hotel mode on on my page, goes home and taps the contactless tab that hotel mode shows. */
fun StandInServerRule.startAtHub(loginId: String = "guest@hotel.test"): FragmentUntact {
    val more = startAtMyPage(loginId)
    // Hotel mode must be on before the contactless tab appears on the home.
    tap(more.requireView().findViewById(R.id.linearLayoutHotelMode))
    // The toggle's selected state confirms the switch took effect.
    waitFor { more.requireView().findViewById<View>(R.id.viewModeToggle).isSelected }
    // Goes back to the home through its tab, then opens the contactless tab.
    return more.openTab<FragmentHomeUser>(R.id.frameLayoutMain).openTab(R.id.frameLayoutUntact)
}
