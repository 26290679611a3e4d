package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import kotlinx.coroutines.flow.catch

/**
 * 도어락 공유 상태 체크.
 * 도어락이 막힌 상태면 공유 상태를 false 로 두고 끝내고,
 * 아니면 SmartKey 상태를 수집해 공유 상태를 갱신한다.
 */
internal suspend fun ActivityRoot.checkDoorlockKeyShare() {
    // A blocked doorlock skips the smart key flow, and the share state is forced to false so an
    // earlier true does not stay.
    if (rootViewModel.myInfo.isDoorLockDisabled()) {
        userSharedViewModel.changeMasterState(false)

        // Return here so the flow is never collected for a blocked doorlock.
        return
    }
    ((smartKeyViewModel.value as SmartKeyViewModel)
        .checkSmartKeyStateNonEmit().catch { handleDoorlockShareError(it) }
        .collect(DoorlockShareStateCollector(this@checkDoorlockKeyShare)))
}
