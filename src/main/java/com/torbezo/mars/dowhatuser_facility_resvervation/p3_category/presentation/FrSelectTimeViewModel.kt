/*
 * Builds selectable hourly time slots for one date of a facility outlet and keeps the current list
 * in `_timeSlots`. `loadOutletTime` fetches the facility detail only on its first call and caches
 * it, and later calls reuse that detail. `updateTimeSlots` turns the schedule entry for the given
 * day into one slot per hour. `selectItem` keeps one selected slot in that list, and
 * `getSelectedTime` reads it back. `selectedHour` preselects a slot by hour when a list is built.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation

import androidx.lifecycle.ViewModel
import app.facility.FrFacilityDetailUseCase
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityDetailResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrSelectedTime
import com.torbezo.mars.nsdefaultprojectsettings.click.copyList
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.Date

class FrSelectTimeViewModel internal constructor(
    private val useCaseGetFcFacilityDetail: FrFacilityDetailUseCase,
) : ViewModel() {
    private val _timeSlots = MutableStateFlow<List<FrSelectedTime>>(listOf())
    /**
     * Date of the slots now held, so a repeat request for the same date keeps the existing list
     * and its selection.
     */
    private var lastDate: String? = null
    /**
     * Filled by `getOutletDetail`, so the repository is queried only while this is still null.
     */
    private var facilityDetail: FrFacilityDetailResponse? = null
    val cachedTimeSlots = _timeSlots
    /**
     * Two-digit hour such as "09"; a built slot whose time equals it starts selected.
     */
    internal var selectedHour: String? = null

    fun loadOutletTime(outletSeq: Int, date: String, day: String) =
        viewModelScope
            .launch(Dispatchers.IO) {
                // If fetching fails, the slot list is reset to empty.
                with(facilityDetail) {
                    if (this == null) {
                        getOutletDetail(outletSeq)
                            .catch { _timeSlots.value = listOf() }
                            .collect {
                                updateTimeSlots(it, date, day)
                            }
                    } else {
                        updateTimeSlots(this, date, day)
                    }
                }
            }

    // Loads the facility detail and caches it for later time lookups
    private fun getOutletDetail(outletSeq: Int) = flow<FrFacilityDetailResponse> {
        // The rethrow in `catch` passes repository errors on to the `catch` in `loadOutletTime`.
        useCaseGetFcFacilityDetail.repository.getFcFacilityDetail(outletSeq)
            .catch { throw it }
            .collect {
                facilityDetail = it
                emit(it)
            }
    }.flowOn(Dispatchers.IO)

    private fun updateTimeSlots(
        response: FrFacilityDetailResponse,
        date: String,
        day: String,
    ) {
        // A day that no schedule entry's day list contains is closed: it has no slots.
        val outletTime = response.outletData?.outletTimeList?.firstOrNull {
            it.avail_day?.contains(day) == true
        } ?: run {
            // Records the date even when it is closed, then publishes an empty list.
            lastDate = date
            _timeSlots.value = listOf()
            return
        }
        // Keeps only the text before the first colon, so "09:30" gives 9; a missing time gives 0.
        val openTime = outletTime.avail_open_time?.split(":")?.get(0)?.toInt() ?: 0
        val closeTime = outletTime.avail_close_time?.split(":")?.get(0)?.toInt() ?: 0

        val timeSlots = mutableListOf<FrSelectedTime>()
        // Same date as before: copy the current slots instead of rebuilding, so a selection made
        // via `selectItem` is kept.
        if (lastDate == date) {
            timeSlots.addAll(_timeSlots.value)
        } else {
            if (!lastDate.isNullOrEmpty()) {
                // Only clears the preselected hour when moving away from an earlier date; the
                // first load keeps it.
                selectedHour = ""
            }
            lastDate = date

            // One slot per hour from opening to closing; the opening hour is always added
            var time = openTime
            // Opening 9 and closing 12 give slots 09, 10, 11 and 12. If closing is before opening,
            // only the opening hour is produced.
            do {
                val timeFormatted = time.toString().padStart(2, '0')
                // Any date other than today is fully clickable. For today, a slot is clickable
                // only if its start is after now; at 10:15, slot 10 is blocked and slot 11 is not.
                val isAfterToday = if (!DateUtils.isTodayMatch(date)) {
                    true
                } else {
                    val selectDate = DateUtils.isoDateTime.parse("$date $time:00:00")
                    val currentDate = Date(System.currentTimeMillis())
                    currentDate.before(selectDate)
                }
                with(selectedHour == timeFormatted) {
                    timeSlots.add(
                        FrSelectedTime(
                            date = date,
                            time = timeFormatted,
                            isSelected = this,
                            isClickable = isAfterToday,
                        )
                    )
                }
            } while (++time <= closeTime)
        }

        _timeSlots.value = timeSlots
    }

    fun getSelectedTime(): FrSelectedTime? {
        // Null before any slot is selected or while the list is empty.
        return _timeSlots.value.firstOrNull { it.isSelected }
    }

    fun selectItem(time: FrSelectedTime) {
        // Each element goes through `copy()` before its flag changes, so the objects in the
        // previous list are left untouched.
        val copiedList = _timeSlots.value.copyList { it.copy() }

        copiedList.forEach {
            // Selects exactly the slot matching both date and time and deselects every other one.
            it.isSelected = (it.date == time.date && it.time == time.time)
        }
        // The selection now lives in the slot flags, so the hour preset is cleared and no longer
        // preselects on the next rebuild.
        selectedHour = ""

        _timeSlots.value = copiedList
    }
}
