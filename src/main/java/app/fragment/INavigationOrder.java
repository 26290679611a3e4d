/*
 * Contract supplying the DFragmentOrderHistory fragment for order history.
 */
package app.fragment;

import mars.nomad.com.dowhatuser_order.p0_history.DFragmentOrderHistory;

public interface INavigationOrder {
    DFragmentOrderHistory getOrderHistoryFragment();
}
