/*
 * Holds the helpers that start the app and reach its main screens. Apps built by startApp are kept
 * in startedApps, so endApps can close them when a test ends. The shown helpers wait until a
 * fragment of the wanted type has its view, in the nav host or in a child fragment manager.
 * startAtHome and openMenu chain those steps into the home and its menus. crashesDuring collects
 * exceptions that reach the default uncaught handler while a block runs.
 */
package more

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhat2020.R
import mars.nomad.com.a1_init.p1_login.DFragmentLogin
import mars.nomad.com.a1_init.p1_login.FragmentLogin
import mars.nomad.com.a1_init.p1_login.dialog.DialogDoLogin
import mars.nomad.com.dowhatuser_common.adapter.ListAdapterDowhatMenu
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import standin.server.StandInServerRule
import standin.server.guestCheckedIn

/**
 * The apps that the test started. The stand-in's rule closes them when the test ends, so that no screen of one test
 * goes on calling the server of the next.
 */
val startedApps = mutableListOf<ActivityController<out ActivityRoot>>()

/** Ends the apps that the test started, as the guest closes them. */
fun endApps() = startedApps.onEach { runCatching { it.close() } }.clear()

/** The app as the launcher starts it. */
fun startApp(): ActivityRoot = Robolectric.buildActivity(ActivityRoot::class.java).setup().also { startedApps += it }.get()

/** The screen that the app's nav host shows now. */
fun ActivityRoot.screen(): Fragment? = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()

/** Waits until the nav host shows a [T] with its view, and hands it over. */
inline fun <reified T : Fragment> ActivityRoot.shown(): T {
    // A safe cast while waiting, then a hard cast once the screen is known to be a T.
    waitFor { (screen() as? T)?.view != null }
    return screen() as T
}

/** Waits until the fragment's child manager holds a [T] with its view (a dialog or page it shows), and hands it over. */
inline fun <reified T : Fragment> Fragment.shown(): T =
    childFragmentManager.also { waitFor { it.fragments.any { f -> f is T && f.view != null } } }.fragments.first { it is T } as T

/**
 * The demo guest (or the guest [loginId]), checked in to room 301 and logged in on this phone before, starts the app:
 * the saved login logs in again at the server and the start shows the home.
 */
fun StandInServerRule.startAtHome(loginId: String = "guest@hotel.test"): FragmentHomeUser {
    // Must come before startApp, because the start relies on the guest's saved login.
    guestCheckedIn(loginId)
    KoinContextHandler.get().get<ApiServiceFactory>().clientProvider.token = ""
    return startApp().shown()
}

/** Taps the home's menu cell named [title], scrolled into view (the cells for IOT and URL open their own screen). */
fun FragmentHomeUser.tapMenuCell(title: String) {
    val menus = requireView().findViewById<RecyclerView>(R.id.recyclerViewMenuSet)
    // Waits until the adapter's list holds the titled menu.
    waitFor { (menus.adapter as? ListAdapterDowhatMenu)?.currentList?.any { it.getTitleByLang() == title } == true }
    val position = (menus.adapter as ListAdapterDowhatMenu).currentList.indexOfFirst { it.getTitleByLang() == title }
    // Scrolls first, because a row off screen has no view holder.
    menus.scrollToPosition(position)
    // The holder appears only after the scroll has been laid out.
    waitFor { menus.findViewHolderForAdapterPosition(position) != null }
    tap(menus.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.frameLayoutCell))
}

/** Taps the home's menu cell named [title] and hands over the menu dialog it opens. */
fun FragmentHomeUser.openMenu(title: String): DFragmentMenu {
    tapMenuCell(title)
    // The menu opens as a DFragmentMenu in the home's child fragment manager.
    return shown()
}

/** A guest with no saved login starts the app and taps the login sheet's e-mail login: the id and password form. */
fun startAtEmailLogin(): DFragmentLogin {
    val login = startApp().shown<FragmentLogin>()
    // The login sheet opens inside FragmentLogin, and its e-mail link opens the form there.
    tap(login.shown<DialogDoLogin>().requireView().findViewById(R.id.textViewEmailLogin))
    return login.shown()
}

/** Runs [block] and hands over the exceptions that reached the main thread's uncaught handler meanwhile (a crash on a phone). */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val crashes = mutableListOf<Throwable>()
    val before = Thread.getDefaultUncaughtExceptionHandler()
    // Replaces the process-wide handler only for the duration of the block.
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    // finally restores the previous handler even when the block throws; the block's own exception
    // still propagates.
    try { block() } finally { Thread.setDefaultUncaughtExceptionHandler(before) }
    return crashes
}
