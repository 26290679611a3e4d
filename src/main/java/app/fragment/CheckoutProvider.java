/*
 * Contract that supplies the DFragmentCheckout fragment to its callers.
 */
package app.fragment;

import com.torbezo.dowhatuser_checkout.fragment.DFragmentCheckout;

public interface CheckoutProvider {
    DFragmentCheckout getCheckoutFragment();
}
