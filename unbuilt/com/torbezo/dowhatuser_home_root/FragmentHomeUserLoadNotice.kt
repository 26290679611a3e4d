/*
 * Loads notices through the home view model; a failure is caught and shown as a localized message,
 * and emitted values are discarded.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun FragmentHomeUser.loadNotice() {
    getHomeViewModel().loadNotice()
        .catch {  cause: Throwable ->
            showMessage(LanguageUtils.localizeException(cause))
        }
        .collect {

        }
}
