/*
 * Emits only the balance list from the validation response; nothing else in that response reaches
 * the collector.
 */
package com.torbezo.mars.a13_checkout_core.repository

import com.torbezo.mars.a13_checkout_core.api.CheckOutValidateResponse
import com.torbezo.mars.a13_checkout_core.entity.Balance
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<Balance>>.emitBalanceList(response: CheckOutValidateResponse) {
    emit(response.balanceList)
}
