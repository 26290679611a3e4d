/*
 * Searches an activity's whole fragment tree for a fragment of a given type, for screens nested
 * below the nav host.
 */
package more

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** The fragments of [this] manager and of their children, depth first. */
fun FragmentManager.allFragments(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

/** Waits until a [T] with its view shows anywhere in the app's screens (a dialog or page opened on the way), and hands over the latest. */
inline fun <reified T : Fragment> FragmentActivity.found(): T {
    // Counts only fragments whose view exists, since a fragment that is only attached cannot be
    // tapped yet.
    waitFor { supportFragmentManager.allFragments().any { it is T && it.view != null } }
    // last returns the final match in depth-first order.
    return supportFragmentManager.allFragments().last { it is T && it.view != null } as T
}
