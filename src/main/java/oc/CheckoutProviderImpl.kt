/*
 * Each call builds a fresh DFragmentCheckout, so no two callers get the same instance.
 */
package oc

import app.fragment.CheckoutProvider
import com.torbezo.dowhatuser_checkout.fragment.DFragmentCheckout

/** Hands the bottom bar and the contactless hub a new self checkout screen. */
class CheckoutProviderImpl : CheckoutProvider {
    override fun getCheckoutFragment() = DFragmentCheckout()
}
