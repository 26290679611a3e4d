/*
 * Fetches the item's concierge detail, posts each option list, and logs upstream failures instead
 * of throwing.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import kotlinx.coroutines.flow.catch

/**
 * 옵션 현재 목록 요청한다
 */
internal suspend fun DialogReserve.loadOptions() {
    mOrderViewModel
        .getConciergeDetail(item)
        .catch { e -> logLoadError(e) }
        .collect(OptionSaveCollector(this))
}
