/*
 * On each Unit event, hands the fragment's child fragment manager to the shared view model's IoT
 * navigation.
 */
package com.torbezo.dowhatuser_home_root

class NavigationIotHandler(private val user: FragmentHomeUser): (Unit) -> Unit {
    override fun invoke(it: Unit) {
        with(user) { getSharedViewModel().mINavigationIot.handleFragmentManager(childFragmentManager) }
    }
}
