/*
 * Submits a facility reservation by building a ReservationBody from the selected time slot, the
 * fragment's contact and memo fields, and the chosen items, then collecting the
 * reservationViewModel.tryReservation flow. Only items with selectCount above zero are converted
 * with changeFrItemWrapper and sent as one Gson JSON string. The fragment's start, completion and
 * error hooks wrap the request, and results go to ReservationSubmitCollector.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import com.google.gson.Gson
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.body.ReservationBody
import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

// Builds the reservation request from the form inputs and the selected items, then submits it.
internal suspend fun FragmentFrReservationSub.submitReservation() {
    // Only the first slot flagged isSelected is used, so any later selected slots are ignored.
    val currentTimeItem = selectTimeViewModel.cachedTimeSlots.value.firstOrNull { it.isSelected }

    // The slot's date is reparsed into the default format.
    val body = ReservationBody(
        useDate = NsDate.dateFormatDefault.format(
            NsDate.dateFormatDate.parse(currentTimeItem?.date.orEmpty())
        ),
        useTime = currentTimeItem?.getTimeFormat() ?: "",
        langType = LanguageUtils.getLanguageDisplayName(null),
        outletSeq = outletSeq,
        categorySeq = categorySeq,
        customerName = binding!!.textViewName.text.toString(),
        phone = binding!!.textViewPhoneNumber.text.toString(),
        email = binding!!.textViewEmail.text.toString(),
        memo = binding!!.editTextMemo.text.toString(),
        itemList = reservationViewModel.itemList.value
            .filter { it.selectCount > 0 }
            .map { it.changeFrItemWrapper() }
            .let { Gson().toJson(it) },
        authCode = reservationViewModel.myInfo.authCode
    )

    // onCompletion sits before catch, so the completion hook runs after both success and failure.
    // catch then handles only upstream errors and passes them to onTryReservationError. Exceptions
    // thrown inside the collector are not caught here.
    reservationViewModel
        .tryReservation(body)
        .onStart { onTryReservationStart() }
        .onCompletion { onTryReservationCompletion() }
        .catch { onTryReservationError(it) }
        .collect(ReservationSubmitCollector(this))
}
