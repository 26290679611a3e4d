/*
 * Turns each emission of a submit flow into the finish-reservation dialog, built from the category
 * name, the selected date and time, the chosen items and the textViewPrice text, shown on the
 * child fragment manager.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.DFragmentFinishReservation
import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import kotlin.Unit
import kotlinx.coroutines.flow.FlowCollector

class ReservationSubmitCollector(private val sub: FragmentFrReservationSub): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val title = sub.categoryName
        val date = NsDate.simpleDateFormatLongDateWithWeekday.format(NsDate.dateFormatDate.parse(sub.selectTimeViewModel.getSelectedTime()?.date.orEmpty()))
        val time = sub.selectTimeViewModel.getSelectedTime()?.getTime2() ?: ""
        // Only items with a positive selectCount reach the dialog.
        val itemList = sub.reservationViewModel.itemList.value.filter { item -> item.selectCount > 0 }.map { item -> item }.toMutableList()
        // binding!! throws if the view binding is already null.
        val requesterName = sub.binding!!.textViewPrice.text.toString()
        
        val dialog = DFragmentFinishReservation(title, date, time, itemList, requesterName)
        dialog.show(sub.childFragmentManager, null)
    }
}
