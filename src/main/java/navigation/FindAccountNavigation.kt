package navigation

import androidx.fragment.app.Fragment

/**
 * Opens the find-id and reset-password screens over the given fragment.
 */
interface FindAccountNavigation {
    fun findId(fragment: Fragment)

    fun findPassword(fragment: Fragment, isAfterLogin: Boolean)
}
