/*
 * Triggers the home view model's congest load, discarding emitted values and showing a localized
 * message if the flow fails.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun FragmentHomeUser.loadCongest() {
    homeViewModel.loadCongest()
        .catch { error ->
            showErrorMessage(LanguageUtils.getErrorMessage(error))
        }
        .collect()
}
