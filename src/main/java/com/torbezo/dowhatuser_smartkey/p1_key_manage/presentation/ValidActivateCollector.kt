/*
 * Emits true only when the list holds fewer keys than the customer's max_person. With no customer
 * the limit is 0, so it emits false.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

class ValidActivateCollector constructor(
    private val model: SmartKeyViewModel,
    private val collector: FlowCollector<Boolean>
) : FlowCollector<List<DbSmartKey>> {
    override suspend fun emit(value: List<DbSmartKey>) {
        collector.emit(value.size < (model.myInfo.getCustomer()?.max_person ?: 0))
    }
}
