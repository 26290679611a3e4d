/*
 * Runs the shared view model's smart-key state check, collecting only for side effects and sending
 * errors to the fragment's flow error handler.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun FragmentHomeUser.loadBleDoorLock() {
    (sharedViewModel.value as SmartKeyViewModel).checkSmartKeyState()
        .catch(flowErrorHandler())
        .collect()
}
