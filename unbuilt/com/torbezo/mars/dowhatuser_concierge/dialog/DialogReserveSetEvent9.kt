/*
 * Handles the dialog's action click in one of two modes, chosen by reserve.isCancelable. In cancel
 * mode it opens a two-choice dialog whose confirm handler is DialogReserveSetEvent9Confirm.
 * Otherwise it checks required options and fills want_start and want_end on the concierge from the
 * dialog's calendars and radio buttons. It then passes the concierge to onRequestClick and
 * dismisses the dialog.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import ag.l_2
import android.view.View
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import mars.nomad.com.l4_dialog.NsAlertDialog
import logging.ErrorLogger
import java.util.Calendar
import java.util.Date

internal class DialogReserveSetEvent9(
        private val reserve: DialogReserve
) : l_2<View, Unit> {

    override fun invoke(it: View) {
        if (reserve.isCancelable) {

            // The "!@" placeholder in the localized text becomes the concierge name.
            val dialogMessage = LanguageUtils
                    .getLocalizedText("myhotel_03_smart_order_04_reservation_06", null)
                    .replace("!@", reserve.concierge.concierge_name)

            NsAlertDialog.showDefaultTwoChoiceDialog(reserve.context, dialogMessage, DialogReserveSetEvent9Confirm(reserve))

        } else {
            // 옵션이 있는 경우 필수 옵션이 선택되었는지 체크한다
            if (reserve.concierge.hasOption()) {
                if (!reserve.orderViewModel.checkRequiredOptions(reserve.context)) {
                    // Leaves the dialog open, with no request sent, when a required option is
                    // missing.
                    return
                }
            }

            // 예약 / 메이크업 에 맞는 리퀘스트 버튼의 '예정'/'즉시' 라디오 버튼 선태값을 가져온다
            val radioStart = (if (reserve.isMakeup) reserve.binding!!.radioButtonScheduledMakeup else reserve.binding!!.radioButtonScheduled).isSelected
            val radioNow = reserve.binding!!.radioButtonNow.isSelected

            // apply mutates and returns the same concierge object, so the callback sees the times
            // set in this block.
            reserve.onRequestClick.invoke(reserve.concierge.apply { // apply with onRequestClick param to build concierge param

                // When the scheduled button is not selected, want_end is the start plus two hours,
                // so 10:00 gives 12:00, and startCalendar itself stays advanced to 12:00.
                try {
                    // 시작일시 매핑
                    this.want_start = reserve.startCalendar?.time?.let { DateUtils.parseFormat.format(it) }

                    // '예정'을 선택했을 경우
                    if (radioStart) {
                        // 끝일시 매핑
                        this.want_end = reserve.endCalendar?.time?.let { DateUtils.parseFormat.format(it) }
                    } else {
                        // 그 외의 경우 - 2시간 뒤를 복귀시간으로 잡음
                        reserve.startCalendar?.add(Calendar.HOUR_OF_DAY, 2)
                        // 끝일시 매핑
                        this.want_end = reserve.startCalendar?.time?.let { DateUtils.parseFormat.format(it) }
                    }

                    // 즉시했을 경우 (예약이든 메이크업이든) 요청시간은 현재시간
                    if (radioNow) {
                        val nowCalendar = Calendar.getInstance().apply { this.time = Date(System.currentTimeMillis()) }
                        // want_start is overwritten only after want_end was computed, so want_end
                        // still comes from startCalendar.
                        this.want_start = DateUtils.parseFormat.format(nowCalendar.time)
                    }

                } catch (e: Exception) {
                    // On an exception the concierge is still passed on, with whatever fields were
                    // set before it.
                    ErrorLogger.e(e)
                }

            })

            reserve.dismiss()
        }

    }
}
