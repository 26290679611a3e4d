package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * SmartKey 상태 수집기.
 * - KeyState.MasterKey 면 도어락 공유 상태를 true 로 갱신
 * - 그 외는 false
 */
class DoorlockShareStateCollector(
    private val root: ActivityRoot
) : FlowCollector<SmartKeyViewModel.KeyState?> {
    /**
     * Any state other than MasterKey, including SlaveKey, sets the doorlock share state to false.
     */
    override suspend fun emit(value: SmartKeyViewModel.KeyState?) {
        root.userSharedViewModel.changeMasterState(value is SmartKeyViewModel.KeyState.MasterKey)
    }
}
