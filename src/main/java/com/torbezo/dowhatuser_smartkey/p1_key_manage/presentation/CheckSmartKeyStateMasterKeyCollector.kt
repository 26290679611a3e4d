/*
 * Stores each sequence number emitted by master-key creation as a MasterKey state in the shared
 * ref, so the last emission wins.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class CheckSmartKeyStateMasterKeyCollector(private val ref: Ref.ObjectRef<SmartKeyViewModel.KeyState>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        ref.element = SmartKeyViewModel.KeyState.MasterKey(value)
    }
}
