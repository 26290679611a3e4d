/*
 * Loads the main contents through mainContentsViewModel, showing a localized message if the flow
 * fails and discarding emitted values.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun FragmentHomeUser.loadMainContents() {
    mainContentsViewModel.loadContents()
        .catch {
            showMessage(LanguageUtils.localizeException(it))

        }.collect {

        }
}
