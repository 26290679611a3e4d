package com.torbezo.mars.a13_checkout_core.repository;

import com.torbezo.mars.a13_checkout_core.api.CheckOutItemListResponse;
import com.torbezo.mars.a13_checkout_core.entity.Balance;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import mars.nomad.com.a12_order_core.datamodel.OrderHistory;

/**
 * All lookups return a Flow that runs only when collected.
 */
public interface CheckoutRepository {
    Flow<List<OrderHistory>> checkoutOrder();

    Flow<CheckOutItemListResponse> getCheckoutItemList();

    /**
     * id is the payment (poSeq) that settled the balance, 0 when none was needed.
     */
    Flow<Unit> tryCheckout(int id);

    Flow<List<Balance>> checkValidCheckout();
}
