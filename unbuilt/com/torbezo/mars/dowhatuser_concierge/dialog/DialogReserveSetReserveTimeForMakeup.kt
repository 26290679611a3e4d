package com.torbezo.mars.dowhatuser_concierge.dialog

import ag.l_2
import android.widget.TextView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import logging.ErrorLogger
import java.util.Calendar
import java.util.Date

internal class DialogReserveSetReserveTimeForMakeup(
        private val isWantStart: Boolean,
        private val reserve: DialogReserve,
        private val textView: TextView,
        private val isWantEnd: Boolean
) : l_2<Date, Unit> {

    override fun invoke(it: Date) {
        // The date is formatted once here because both the start and end checks compare strings.
        val selectedDateStr = DateUtils.parseFormat.format(it)

        // 요청시작시간 선택 (메이크업)
        if (isWantStart) {
            // 현재 시간보다 빠르지 않은지 체크
            if (DateUtils.isTodayOrLater(selectedDateStr)) {

                // 선택된 시간을 calendar 를 통해 관리함. 추후 요청할 때 이 날짜를 사용
                reserve.startCalendar?.time = it

                // 이 날짜로 textview 를 세팅
                reserve.applyMakeupTime(it, true, textView)

                // 일단 예정외출시간을 선택하면 초기값이니 예정복귀시간을 예정외출시간보다 1시간 늦게 해준다
                // 다만 예정복귀시간이 예정외출시간보다 이미 늦을 경우 바꿀필요 없으므로 작동을 안한다
                if (!DateUtils.isAfterDate(reserve.concierge.want_end ?: "", it)) {
                    // 지금 막 선택한 시간으로부터 +1시간 한다
                    val calExit = Calendar.getInstance().apply { this.time = it }
                    // For example, departure 14:00 gives a default return of 15:00. Both the text
                    // view and endCalendar take this time.
                    calExit.add(Calendar.HOUR, 1)
                    reserve.endCalendar = calExit
                    // 위에서 계산해서 가져온 시간을 '복귀시간' textView 에도 업데이트 한다
                    reserve.applyMakeupTime(calExit.time, true, reserve.binding!!.textViewTimeMakeup2)
                }

            } else
                ErrorLogger.showMessage(reserve.context,
                        LanguageUtils.getLocalizedText("myhotel_03_smart_order_04_reservation_23", "외출시간은 현재보다 늦어야합니다."))
        }

        // 요청종료시간 선택 (메이크업)
        if (isWantEnd) {
            // 종료일시가 시작일ㄱ시보다 늦어야한다
            val compareDate = try {
                // A missing or unparsable want_start yields null, and the comparison then decides
                // with no start time.
                DateUtils.parseFormat.parse(reserve.concierge.want_start ?: "")
            } catch (e: Exception) {
                null
            }

            // A rejected return time leaves endCalendar and the text view unchanged.
            if (DateUtils.isAfterDate(selectedDateStr, compareDate)) {

                // 선택된 시간을 calendar 를 통해 관리함. 추후 요청할 때 이 날짜를 사용
                reserve.endCalendar?.time = it

                // 이 날짜로 textview 를 세팅
                reserve.applyMakeupTime(it, true, textView)

            } else
                ErrorLogger.showMessage(reserve.context,
                        LanguageUtils.getLocalizedText("myhotel_03_smart_order_04_reservation_24", "복귀시간은 외출시간보다 늦어야합니다."))
        }
    }
}
