/*
 * Reports a menu load failure as a localized message, then calls NavigationHelper.navigate.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.al4_languagepack.value.LanguageUtils
import navigation.NavigationHelper

suspend fun FragmentHomeUser.loadMenuError(e: Throwable) {
    showMessage(LanguageUtils.localizeException(e))
    NavigationHelper.navigate(kotlin.jvm.internal.p_2.s(this))
}
