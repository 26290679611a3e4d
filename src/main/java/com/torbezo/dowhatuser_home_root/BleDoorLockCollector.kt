package com.torbezo.dowhatuser_home_root

import com.torbezo.dowhatuser_smartkey.p0_doorlock.DFragmentDoorLock
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil

/**
 * Routes a smart key state to the key screen or the key management screen.
 */
class BleDoorLockCollector(private val untact: FragmentUntact) : FlowCollector<SmartKeyViewModel.KeyState?> {

    /**
     * 스마트키 상태 수신 콜백
     */
    override suspend fun emit(value: SmartKeyViewModel.KeyState?) {
        // A null state opens nothing, for example right after clearState.
        if (value != null) {
            if (value is SmartKeyViewModel.KeyState.SlaveKey) {
                // A null count (the slave key's result code) counts as success (0). Even on success, smart-e-lock mode goes
                // to key management, not the key screen.
                if ((value.count ?: 0) == 0
                    && DoWhatAccessUtil.checkIntegrationDoorLock() != DoWhatAccessUtil.AccessDoorLock.UseSmartELockOpen
                ) {
                    DFragmentDoorLock().show(untact.childFragmentManager, null)
                } else {
                    untact.getSharedViewModel().mINavigationSmartKey.attachFragmentManager(untact.childFragmentManager)
                }
            } else {
                untact.getSharedViewModel().mINavigationSmartKey.attachFragmentManager(untact.childFragmentManager)
            }
        }

    }
}
