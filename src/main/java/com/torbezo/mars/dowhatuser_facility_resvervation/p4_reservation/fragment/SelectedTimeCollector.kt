/*
 * Passes the time slot list to the select-time adapter and shows the time of the selected slot.
 * The time text is blank when no slot is selected.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrSelectedTime
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FragmentFrReservationSub] 에서 분리된 클래스
 */
internal class SelectedTimeCollector(
    private val sub: FragmentFrReservationSub,
) : FlowCollector<List<FrSelectedTime>> {

    override suspend fun emit(value: List<FrSelectedTime>) {
        // If several slots are marked selected, only the first one is shown.
        val selectedTime = value.firstOrNull { it.isSelected }
        sub.selectTimeAdapter?.submitList(value)
        sub.binding!!.textViewTime.text = if (selectedTime != null) selectedTime.getTime2() else ""
    }
}
