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
    // Only the first selected time slot is used; with none selected, vailHour is sent as an empty
    // string.
    val currentTimeItem = getSelectTimeViewModel().timeList.value.firstOrNull { it.isSelected }

    // The date is reparsed from the displayed text into the default format, so tvDate must hold
    // text in the display format or parsing fails here.
    val body = ReservationBody(
        date = NsDate.dateFormatDefault.format(
            NsDate.dateFormatDisplay.parse(binding!!.tvDate.text.toString().orEmpty())
        ),
        vailHour = currentTimeItem?.timeFormat ?: "",
        language = LanguageUtils.getLanguageDisplayName(null),
        outletSeq = outletSeq,
        categorySeq = categorySeq,
        name = binding!!.etName.text.toString(),
        phone = binding!!.etPhone.text.toString(),
        email = binding!!.etEmail.text.toString(),
        addrData = binding!!.etAddrData.text.toString(),
        item = getReservationViewModel().itemList.value
            .filter { it.selectCount > 0 }
            .map { it.changeFrItemWrapper() }
            .let { Gson().toJson(it) },
        uuid = getReservationViewModel().userInfo.getUuid()
    )

    // Start and completion hooks run around the request; an error is swallowed by catch after
    // onCompletion has already fired.
    getReservationViewModel()
        .reserve(body)
        .onStart { reservationStart() }
        .onCompletion { reservationCompletion() }
        .catch { reservationError() }
        .collect(ReservationSubmitCollector(this))
}
