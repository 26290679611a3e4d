/*
 * Unwraps each mobile key model and emits only its splitMobileKey value to an untyped downstream
 * collector.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a11_iot_core.entity.MobileKeyDataModel

class SplitMobileKeyCollector(
    private val downs: FlowCollector<Any?>
) : FlowCollector<MobileKeyDataModel>{
    override suspend fun emit(value: MobileKeyDataModel) {
        downs.emit(value.splitMobileKey)
    }
}
