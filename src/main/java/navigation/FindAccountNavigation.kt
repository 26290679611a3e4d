/*
 * `findPassword` takes a host fragment and `startFindPassword` a FragmentManager directly. Both
 * pass the `isAfterLogin` flag through to the implementation.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Opens the find-id and reset-password screens over the given fragment.
 */
interface FindAccountNavigation {
    fun findId(fragment: Fragment)

    fun findPassword(fragment: Fragment, isAfterLogin: Boolean)

    fun startFindPassword(fragmentManager: FragmentManager, isAfterLogin: Boolean)
}
