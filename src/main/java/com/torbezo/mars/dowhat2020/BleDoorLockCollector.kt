/*
 * Runs the smart-key state check flow to completion, sending errors through catchFlow() and
 * discarding every emitted value.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun ActivityRoot.collectBleDoorLock() {
    (smartKeyViewModel.value as SmartKeyViewModel)
        .checkSmartKeyState()
        .catch(catchFlow())
        .collect()
}
