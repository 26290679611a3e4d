package com.torbezo.mars.dowhatuser_concierge.dialog

import ag.l_2
import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import java.util.Date

internal class DialogReserveSetReserveTime(
        private val reserve: DialogReserve
) : l_2<Date, Unit> {

    /**
     * Equal to the current instant is rejected; only strictly later times are accepted.
     */
    override fun invoke(it: Date) {
        // 현재시간보다 빠르지 않은지 체크한다
        if (it.after(Date(System.currentTimeMillis()))) {

            // 선택된 시간을 calendar 를 통해 관리함. 추후 요청할 때 이 날짜를 사용
            reserve.startCalendar?.time = it

            // 이 날짜로 textview 를 세팅
            val isWantStart = true
            // The text view is updated only on acceptance, so it always matches startCalendar.
            reserve.applyReserveTime(isWantStart, it)

        } else {
            ErrorLogger.showMessage(reserve.context,
                    LanguageUtils.getLocalizedText("myhotel_select_date_err_01", "현재 시간 이후부터 선택할 수 있습니다."))
        }
    }
}
