/*
 * Reaches the hotel preview for a logged-in guest without a check-in. Here the main looper is
 * never idle, so these waits run its tasks one at a time instead of idling it. startAtPreview logs
 * the guest in through UserRepository and starts the app. homeToPreview then goes from the home to
 * promotions and back to the home tab, which shows FragmentPreview. openLink hands a link to the
 * running ActivityRoot as a new intent.
 */
package more

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview
import com.torbezo.dowhatuser_promotion.p0_main.FragmentPromotion
import com.torbezo.mars.dowhat2020.ActivityRoot
import com.torbezo.mars.dowhat2020.R
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServerRule

/**
 * Runs the main looper's tasks one at a time until [done] holds (the preview's logo moves for as long as it is
 * shown, so the looper is never idle there), while the app's IO work answers from the stand-in.
 */
fun runMainUntil(done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    // A wall-clock limit, because the loop never finds the looper idle.
    val end = System.currentTimeMillis() + WAIT_LIMIT_MS
    while (System.currentTimeMillis() < end) {
        if (done()) return
        // Runs one task per pass, so done is checked between tasks and an endless run of animation
        // frames cannot keep the loop from returning.
        if (!looper.isIdle) looper.runOneTask()
        // The short sleep gives the app's background threads time to answer.
        Thread.sleep(2)
    }
    // Reached only after WAIT_LIMIT_MS without done holding.
    throw AssertionError("The screen never got there")
}

/** Waits, task by task, until the fragment's child manager holds a [T] with its view, and hands it over. */
inline fun <reified T : Fragment> Fragment.opened(): T =
    childFragmentManager.also { runMainUntil { it.fragments.any { f -> f is T && f.view != null } } }.fragments.first { it is T } as T

/**
 * The demo guest, logged in on this phone before but not checked in, starts the app: the start takes the saved login
 * to the home, whose check-in fails; the guest leaves it by the bottom bar (promotions, then the home tab, which
 * without a check-in is the hotel preview).
 */
fun StandInServerRule.startAtPreview(): FragmentPreview {
    val koin = KoinContextHandler.get()
    // Logs in directly through the app's repository and blocks on single(), which fails unless the
    // flow emits exactly one result.
    runBlocking { koin.get<UserRepository>().tryUserLogin(UserLoginBody("guest@hotel.test", "demo", "NORMAL", "s-1", osVersion = "35", appVersion = "1.0", pushKey = "", deviceName = "test")).single() }
    koin.get<ApiServiceFactory>().clientProvider.token = ""
    // Both steps above must finish before the app is built.
    return startApp().homeToPreview()
}

/** The logged-in guest without a stay leaves the home by the bottom bar, to promotions and back to the home tab: the preview. */
fun ActivityRoot.homeToPreview(): FragmentPreview {
    // The home shows first, even without a check-in.
    runMainUntil { (screen() as? FragmentHomeUser)?.view != null }
    tap(screen()!!.requireView().findViewById(R.id.frameLayoutPromotion))
    runMainUntil { (screen() as? FragmentPromotion)?.view != null }
    // The guest leaves once the tab has shown its lists, as a guest who looked at it does.
    val promotion = screen()!!.requireView()
    // Waits until both promotion lists have rows before leaving the tab.
    runMainUntil { listOf(R.id.recyclerViewPromotionMainTop, R.id.recyclerViewPromotionMainList).all { promotion.findViewById<ViewGroup>(it).childCount > 0 } }
    tap(promotion.findViewById(R.id.frameLayoutMain))
    // Without a stay, the home tab now shows the preview.
    runMainUntil { (screen() as? FragmentPreview)?.view != null }
    return screen() as FragmentPreview
}

/** A link opened on the phone while the app runs (ActivityRoot is single-task: it gets the link as a new intent). */
fun ActivityRoot.openLink(link: String) {
    // Delivers the intent to this running activity's onNewIntent instead of starting a new one.
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(this, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
}
