package com.torbezo.dowhatuser_home_root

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
                // A null resultCode counts as success (0). Even on success, smart-e-lock mode goes
                // to key management, not the key screen.
                if ((value.resultCode ?: 0) == 0
                    && DoWhatAccessUtil.checkIntegrationDoorLock() != DoWhatAccessUtil.AccessDoorLock.UseSmartELockOpen
                ) {
                    untact.sharedViewModel.smartKeyNavigator.showSmartKey(untact.childFragmentManager)
                } else {
                    untact.sharedViewModel.smartKeyNavigator.showKeyManage(untact.childFragmentManager)
                }
            } else {
                untact.sharedViewModel.smartKeyNavigator.showKeyManage(untact.childFragmentManager)
            }
        }

    }
}
