/*
 * Collects the home view model's popup flow into a PopupEventCollector carrying isShow, sending
 * errors to popupErrorHandler.
 */
package com.torbezo.dowhatuser_home_root

import kotlinx.coroutines.flow.catch

internal suspend fun FragmentHomeUser.loadPopup(isShow: Boolean) {
    getHomeViewModel().loadPopup()
        .catch { e -> popupErrorHandler(e) }
        .collect(PopupEventCollector(this@loadPopup, isShow))
}
