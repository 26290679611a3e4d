/*
 * Shows a failed coupon request's error as a localized message.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.al4_languagepack.value.LanguageUtils

internal fun FragmentHomeUser.handleCouponError(error: Throwable) {
    showErrorMessage(LanguageUtils.getErrorMessage(error))
}
