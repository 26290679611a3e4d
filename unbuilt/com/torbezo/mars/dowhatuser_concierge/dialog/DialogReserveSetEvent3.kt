package com.torbezo.mars.dowhatuser_concierge.dialog

import android.view.View

/**
 * 홈 콜백을 실행한 뒤 닫는다.
 */
class DialogReserveSetEvent3(private val reserve: DialogReserve) : (View) -> Unit {
    override fun invoke(v: View) {
        // 익셉션 처리
        try {
            // 닫기보다 먼저 실행
            reserve.onHomeClick.invoke()
            // Any exception from the home callback skips dismiss, leaving the dialog open.
            reserve.dismiss()
        } catch (e: Exception) {
            // 예외는 무시한다.
        }
    }
}
