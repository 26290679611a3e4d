/*
 * Contract of the facility reservation data layer, with every result returned as a Flow. Lookups
 * are keyed by outletSeq and narrowed by categorySeq. Date and time strings are added where
 * availability depends on them. Month-based calls return the dates as strings and the times as a
 * response object.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import app.reservation.api.ReservationApi
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityDetailResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetReservationVailTimeResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.body.ReservationBody
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem
import kotlinx.coroutines.flow.Flow
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Facility (outlet) reservation: the hotel's outlets and their detail, the categories open at a
 * date and time, a category's items, the blocked dates and times of a month, and the reservation.
 * The API, controller and session are what the request parts of this package read.
 */
interface FacilityReservationRepository {
    val api: ReservationApi
    val networkController: UserNetworkController
    val myInfo: UserSession

    fun getFrFacilityList(): Flow<List<FRFacilityList>>
    /**
     * time comes before date here, and getReservationItemList also takes useTime before useDate.
     * All four are plain strings, so a caller that swaps them still compiles.
     */
    fun getFcCategory(outletSeq: Int, time: String, date: String): Flow<List<FrCategory>>
    fun getFcFacilityDetail(outletSeq: Int): Flow<FrFacilityDetailResponse>
    fun getCategoryDetail(outletSeq: Int, categorySeq: Int): Flow<FrCategory>
    fun getReservationItemList(outletSeq: Int, categorySeq: Int, useTime: String, useDate: String): Flow<List<FrItem>>
    /**
     * month is a string, and categorySeq comes after it, unlike getCategoryDetail and
     * getReservationItemList, where it follows outletSeq.
     */
    fun getReservationAvailDate(outletSeq: Int, month: String, categorySeq: Int): Flow<List<String>>
    fun getReservationAvailTime(outletSeq: Int, month: String, categorySeq: Int): Flow<GetReservationVailTimeResponse>
    /**
     * Flow<Unit> carries no data, only whether the call completed or failed.
     */
    fun tryReservation(body: ReservationBody): Flow<Unit>
}
