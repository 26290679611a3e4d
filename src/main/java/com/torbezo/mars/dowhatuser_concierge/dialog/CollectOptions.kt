package com.torbezo.mars.dowhatuser_concierge.dialog

/**
 * Observable
 * - 컨시어지 선택하기 옵션목록을 받는다.
 */
internal suspend fun DialogReserve.collectOptions() {
    // Suspends for as long as the options flow keeps emitting.
    mOrderViewModel.options.collect(OptionListCollector(this))
}
