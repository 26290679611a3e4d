/*
 * Response from a checkout API holding a list of balances, which starts empty and mutable.
 */
package com.torbezo.mars.a13_checkout_core.api

import com.torbezo.mars.a13_checkout_core.entity.Balance
import com.torbezo.mars.http.HttpResponse

class CheckOutValidateResponse : HttpResponse() {
    var balanceList: MutableList<Balance> = arrayListOf()

    override fun toString(): String {
        return "CheckOutValidateResponse(balanceList=$balanceList)"
    }
}
