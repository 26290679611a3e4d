package com.torbezo.mars.a13_checkout_core.repository;

import kotlinx.coroutines.flow.Flow;

/**
 * All lookups return a Flow that runs only when collected.
 */
public interface CheckoutRepository {
    Flow getCheckoutHistory();

    Flow getCheckoutInfo();

    /**
     * id selects the checkout whose status is returned.
     */
    Flow getCheckoutStatus(int id);
}
