/*
 * Emits the whole item list response unchanged, while the order and balance emitters pass on just
 * one list field.
 */
package com.torbezo.mars.a13_checkout_core.repository

import com.torbezo.mars.a13_checkout_core.api.CheckOutItemListResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CheckOutItemListResponse>.emitItemList(response: CheckOutItemListResponse) {
    emit(response)
}
