/*
 * Response from a checkout API that carries order history and optional customer data, extending
 * HttpResponse; toString prints both.
 */
package com.torbezo.mars.a13_checkout_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a12_order_core.datamodel.OrderHistory
import mars.nomad.com.dowhatuser_common.db.CustomerData2020

class CheckOutOrderResponse : HttpResponse() {
    /**
     * Starts empty and mutable, so callers can add orders without a null check.
     */
    var orderList: MutableList<OrderHistory> = arrayListOf()
    var customerData: CustomerData2020? = null

    override fun toString(): String {

        return "CheckOutOrderResponse(customerData=$customerData. orderList=$orderList)"
    }
}
