package com.torbezo.mars.dowhatuser_concierge.dialog

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * 예약을 요청하고 결과 흐름을 끝까지 수집한다.
 */
suspend fun DialogReserve.loadReserve() {
    // Collects only for side effects; upstream errors are logged, not rethrown.
    mSharedViewModel
        .updateRoomData()
        .catch { e -> logLoadError(e) }
        .collect()
}
