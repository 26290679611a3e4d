/*
 * Both getters build a new fragment with no arguments on every call, so nothing is shared between
 * two requests for the same screen.
 */
package navigation

import app.fragment.NavigationManual
import mars.nomad.com.dowhatuser_manual.fragment.FragmentManualCategory
import mars.nomad.com.dowhatuser_manual.fragment.FragmentManualItem

/** Hands the menu the guide's screens: its categories (menu state 100) and a category's items (state 101). */
class NavigationManualImpl : NavigationManual {
    override fun getManualCategoryFragment() = FragmentManualCategory()

    override fun getManualItemFragment() = FragmentManualItem()
}
