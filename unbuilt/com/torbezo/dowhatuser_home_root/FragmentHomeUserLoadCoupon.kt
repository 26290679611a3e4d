/*
 * Runs the home view model's coupon load and shows any failure as a localized message; emitted
 * values are discarded.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun FragmentHomeUser.loadCoupon() {
    getHomeViewModel().loadCoupon()
        .catch { showMessage(LanguageUtils.localizeException(it)) }
        .collect {

        }
}
