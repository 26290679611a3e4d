/*
 * Collects the door lock view model's remote list into a DoorLockListCollector, which shows the
 * pick sheet; flow errors go to the fragment's errorHandler.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation.DoorLockViewModel
import kotlinx.coroutines.flow.catch

internal suspend fun FragmentHomeUser.loadRsDoorLock() {
    this.viewModel.value.run {
        this as DoorLockViewModel
        getRemoteList().catch(this@loadRsDoorLock.errorHandler()).collect(DoorLockListCollector(this@loadRsDoorLock))
    }
}
