/*
 * Maps a list of smart keys to the current user's key state and forwards it. A non-empty list is
 * searched for the key whose unique_key matches the user id. An empty list leads to creating a
 * master key on the IO dispatcher. The state is stored in the shared ref before it is emitted
 * downstream.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.jvm.internal.Ref
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

class NonEmitListCollector constructor(
    private val model: SmartKeyViewModel,
    private val collector: FlowCollector<SmartKeyViewModel.KeyState>,
    private val ref: Ref.ObjectRef<SmartKeyViewModel.KeyState>
) : FlowCollector<List<DbSmartKey>> {
    override suspend fun emit(value: List<DbSmartKey>) {
        if (value.isNotEmpty()) {
            // No matching key gives SlaveKey(null), and a null customer_key_seq becomes 0.
            value.firstOrNull { it.unique_key == model.myInfo.getUserId() }?.run {
                ref.element = if (isMaster())//마스터일시
                    SmartKeyViewModel.KeyState.MasterKey(customer_key_seq ?: 0)
                else
                    SmartKeyViewModel.KeyState.SlaveKey(customer_key_seq ?: 0)
            } ?: run { ref.element = SmartKeyViewModel.KeyState.SlaveKey(null) }
        } else {
            // No keys yet: register this device as the master key
            flow<Int> {
                // Creation errors are rethrown, so emit fails before anything reaches the
                // downstream collector.
                model.createMasterKey()
                    .catch { throw it }
                    .collect { emit(it) }
            }
                .flowOn(Dispatchers.IO)
                .catch { throw it }
                .collect { ref.element = SmartKeyViewModel.KeyState.MasterKey(it) }
        }
        // If creation emits no value, the ref's earlier value is sent instead.
        collector.emit(ref.element)
    }
}
