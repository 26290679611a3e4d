package com.torbezo.mars.dowhat2020

/**
 * LOGIN_FLAG 관찰. true 면 도어락 공유 체크 + 스킴 인텐트 처리.
 */
internal suspend fun ActivityRoot.observeLoginFlag() {

    // This suspends for as long as loginFlag keeps emitting, so it needs its own coroutine.
    userSharedViewModel.flagStateView.collect(
            LoginFlagCollector(this@observeLoginFlag)
    )

}
