package com.torbezo.mars.dowhat2020

/**
 * DOORLOCK_START 관찰 → 값이 오면 도어락 공유 체크 후 DOORLOCK_START 초기화.
 */
internal suspend fun ActivityRoot.observeDoorlockStart() {

    // This suspends for as long as doorlockStart keeps emitting, so it needs its own coroutine.
    userSharedViewModel.selfCheckInCompleteStateView.collect(
            DoorlockStartCollector(this@observeDoorlockStart)
    )

}
