package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrSelectedTime
import com.torbezo.mars.l14_calendar.entity.BaseDate
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FragmentFrReservationSub] 에서 분리된 클래스
 */
internal class SelectedDateCollector(
    private val sub: FragmentFrReservationSub,
) : FlowCollector<List<BaseDate>> {

    /**
     * Does nothing until a date is selected and the category has both a start and end time
     * and a positive per-hour step.
     */
    override suspend fun emit(value: List<BaseDate>) {
        val selectedDate = value.firstOrNull { it.mIsSelected } ?: return
        val (startTime, endTime, perHour) = sub.getReservationViewModel().category.value.run { Triple(start_time ?: "", end_time ?: "", per_hour ?: 0) }
        if (startTime == "" || endTime == "" || perHour <= 0) return

        val selectTimeViewModel = sub.selectTimeViewModel.value

        val nowSelectedDate = selectedDate.formatString
        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()

        // Times are expected as "HH:mm"; a value without a colon throws here.
        val startTimeSplit = startTime.split(":")
        val endTimeSplit = endTime.split(":")

        startCal.apply {
            set(Calendar.HOUR_OF_DAY, startTimeSplit[0].toInt())
            set(Calendar.MINUTE, startTimeSplit[1].toInt())
        }

        endCal.apply {
            set(Calendar.HOUR_OF_DAY, endTimeSplit[0].toInt())
            set(Calendar.MINUTE, endTimeSplit[1].toInt())
        }

        val result = arrayListOf<FrSelectedTime>()

        // Builds slots from start up to, not including, end, stepping by perHour minutes. For
        // example, 09:00 to 11:00 with 30 gives 09:00, 09:30, 10:00, 10:30. A perHour of zero
        // or less returns early above, since it would never advance.
        while (startCal.time.before(endCal.time)) {
            val startTimeValue = DateUtils.displayTimeFormat.format(startCal.time)

            var timeCanSelect = true

            // 오늘 날짜의 경우... 지금 시간 이후 시간만 선택 가능
            if (DateUtils.isTodayMatch(nowSelectedDate)) {
                val zonedDateTime = DateUtils.isoDateTime.parse("$nowSelectedDate ${DateUtils.timeFormat.format(startCal.time)}")
                timeCanSelect = Date(System.currentTimeMillis()).before(zonedDateTime)
            }

            // A slot is marked selected when its hour matches the stored selected hour, so the
            // selection survives a rebuilt list.
            result.add(
                FrSelectedTime(nowSelectedDate, startTimeValue, selectTimeViewModel.selectedHour == DateUtils.hourFormat.format(startCal.time), timeCanSelect)
            )
            startCal.add(Calendar.MINUTE, perHour)
        }

        selectTimeViewModel.timeSlots.value = result
        sub.binding!!.textViewDate.text = DateUtils.longDateWithWeekday.format(DateUtils.isoDate.parse(selectedDate.formatString ?: ""))
    }
}
