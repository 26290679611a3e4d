package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel

/** smart key 상태 관찰 */
internal suspend fun ActivityRoot.observeSmartKeyState() {
    ((smartKeyViewModel.value as SmartKeyViewModel)
        .publicStateFlow
        .collect(SmartKeyStateCollector(this@observeSmartKeyState)))
}
