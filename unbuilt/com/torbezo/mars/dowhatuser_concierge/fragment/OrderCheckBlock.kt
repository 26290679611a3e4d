package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.catch
import logging.ErrorLogger

/**
 * 주문 전에 최종 여부를 체크합니다.
 *
 * @param onValid 주문할 내역이 모두 유효한 경우 호출. 매개변수는 결제 방법입니다.
 */
internal suspend fun DFragmentConciergeCart.checkOrderBlock(onValid: (Int) -> Unit) {
    // A failing check is only logged, so onValid is never called and no order proceeds.
    cartViewModel.checkOrderValidity().catch { ErrorLogger.e(LanguageUtils.localizeException(it)) }.collect(OrderCheckCollector(this, onValid))
}
