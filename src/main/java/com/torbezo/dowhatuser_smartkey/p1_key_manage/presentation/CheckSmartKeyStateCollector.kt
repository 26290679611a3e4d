/*
 * Turns a stored smart-key list into a key state for the current user and publishes it. A
 * non-empty list is searched for the user's own key. An empty list starts master-key creation,
 * whose collector writes the same shared ref. The ref's value then goes to model.stateFlow first
 * and to the downstream collector second.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlin.jvm.internal.Ref
import mars.nomad.com.a11_iot_core.entity.DbSmartKey
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants

internal class CheckSmartKeyStateCollector(
    private val model: SmartKeyViewModel,
    private val ref: Ref.ObjectRef<SmartKeyViewModel.KeyState>,
    private val collector: FlowCollector<SmartKeyViewModel.KeyState>
) : FlowCollector<List<DbSmartKey>> {
    override suspend fun emit(value: List<DbSmartKey>) {
        if (value.isNotEmpty()) {
            // Only the first key whose unique_key equals the user id counts, so later duplicates
            // are ignored.
            val key = value.firstOrNull { it.unique_key == model.myInfo.getUserId() }
            if (key != null) {
                // Master-key-only mode yields MasterKey even for a non-master key, and a null
                // sequence becomes 0.
                ref.element = if (DoWhatUserConstants.isMasterKeyOnly()) {
                    SmartKeyViewModel.KeyState.MasterKey(key.customer_key_seq ?: 0)
                } else if (key.isMaster()) {
                    SmartKeyViewModel.KeyState.MasterKey(key.customer_key_seq ?: 0)
                } else {
                    SmartKeyViewModel.KeyState.SlaveKey(key.customer_key_seq ?: 0)
                }
            } else {
                ref.element = if (DoWhatUserConstants.isMasterKeyOnly()) {
                    SmartKeyViewModel.KeyState.MasterKey(0)
                } else {
                    // With no matching key, SlaveKey carries null rather than 0.
                    SmartKeyViewModel.KeyState.SlaveKey(null)
                }
            }
        } else {
            // No keys yet: create a master key and take its sequence
            model.createMasterKey()
                .flowOn(Dispatchers.IO)
                .catch { throw it }
                .collect(CheckSmartKeyStateMasterKeyCollector(ref))
        }
        model.stateFlow.value = ref.element

        collector.emit(ref.element)
    }
}
