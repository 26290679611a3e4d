/*
 * Shows a popup load failure as a localized message.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.al4_languagepack.value.LanguageUtils

suspend fun FragmentHomeUser.loadPopupError(e: Throwable) {
    showMessage(LanguageUtils.localizeException(e))
}
