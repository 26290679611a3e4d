/*
 * Responds to a change in the date or time selection. When both a date and a time are selected, it
 * loads the item list for that pair through the sub fragment; otherwise it empties the view
 * model's item list state.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import com.torbezo.mars.l14_calendar.entity.BaseDate
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrSelectedTime

/**
 * [FragmentFrReservationSub] 에서 분리된 클래스
 */
internal class SelectionChangeHandler(
    private val sub: FragmentFrReservationSub,
) {

    suspend operator fun invoke(
        mButtonSelectYearMonthAdapter: List<BaseDate>,
        selectedTimeList: List<FrSelectedTime>
    ) {
        val selectedDate = mButtonSelectYearMonthAdapter.firstOrNull { it.mIsSelected }
        val selectedTime = selectedTimeList.firstOrNull { it.isSelected }

        // Both selections are required; if either is missing, the items are reset to an empty
        // list.
        if (selectedDate != null && selectedTime != null) {
            val date = selectedDate.formatString
            val time = selectedTime.getTimeFormat()

            // The date's formatString and the time's getTimeFormat() are the keys for the load.
            sub.loadItemListFlow(date, time)
        } else {
            sub.reservationViewModel.itemListState.value = arrayListOf()
        }
    }
}
