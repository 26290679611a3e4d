/*
 * Loads popups from rootViewModel, logs failures through logPopupError, and passes each emitted
 * list to PopupEventCollector.
 */
package com.torbezo.mars.dowhat2020

import kotlinx.coroutines.flow.catch

//팝업 적용 메서드
suspend fun ActivityRoot.collectDowhatPopup() {
    rootViewModel
        .loadPopup()
        .catch { e ->
            logPopupError(e)
        }
        .collect(PopupEventCollector(root = this))
}
