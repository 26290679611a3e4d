/*
 * Builds DFragmentOrderHistory with no arguments; how and where it is shown is left to the caller.
 */
package navigation

import app.fragment.INavigationOrder
import mars.nomad.com.dowhatuser_order.p0_history.DFragmentOrderHistory

/** Hands the menu's order icon a new order history each time it is asked for one. */
class OrderNavigation : INavigationOrder {
    override fun getOrderHistoryFragment(): DFragmentOrderHistory = DFragmentOrderHistory()
}
