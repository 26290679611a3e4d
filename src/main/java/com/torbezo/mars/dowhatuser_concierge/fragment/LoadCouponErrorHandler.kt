package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/**
 * 쿠폰 조회 시 오류 처리를 합니다.
 */
internal fun BaseDialogFragment.handleLoadCouponError(e: Throwable) {
    // Errors while loading coupons show only a localized toast and are not rethrown.
    showToast(LanguageUtils.localizeException(e))
}
