/*
 * Exposes the facility reservation calls as cold flows that run on Dispatchers.IO, so no request
 * starts until a caller collects, and each new collection repeats it. The read calls pass their
 * arguments to helper functions, either inside a flow builder along with its collector or as a
 * flow the helper already returns. The reservation call sends the session's company and hotel with
 * the body's fields through the network controller, then ends in a single Unit emission or a
 * thrown error.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.body.ReservationBody
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.reservation.api.ReservationApi
import response.unwrap
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Company, hotel and language come from myInfo at the moment each call runs, so a session change
 * affects only flows collected afterwards.
 */
class FacilityReservationRepositoryImpl(
    override val api: ReservationApi,
    override val networkController: UserNetworkController,
    override val myInfo: UserSession,
    ) : FacilityReservationRepository {

    /**
     * flowOn moves only the upstream work onto IO; the collector still receives values in its own
     * context.
     */
    override fun getFrFacilityList() = flow { frFacilityListFlow(this) }.flowOn(Dispatchers.IO)

    /**
     * The categories open at the given time and date, both passed on as the strings received.
     */
    override fun getFcCategory(outletSeq: Int, time: String, date: String) = flow {
        collectFcCategory(outletSeq, time, date, this)
    }.flowOn(Dispatchers.IO)

    /**
     * Here the helper returns the flow itself, so this line only changes where it runs.
     */
    override fun getFcFacilityDetail(outletSeq: Int) = fcFacilityDetailFlow(outletSeq).flowOn(Dispatchers.IO)

    override fun getCategoryDetail(outletSeq: Int, categorySeq: Int) = flow {
        collectCategoryDetail(outletSeq, categorySeq, this)
    }.flowOn(Dispatchers.IO)

    override fun getReservationItemList(
        outletSeq: Int,
        categorySeq: Int,
        useTime: String,
        useDate : String
    ) = reservationItemListFlow(outletSeq, categorySeq, useTime, useDate).flowOn(Dispatchers.IO)

    /**
     * The month string is handed on unchanged, with no format check in this method.
     */
    override fun getReservationAvailDate(
        outletSeq: Int,
        month: String,
        categorySeq: Int,
    ) = flow { reservationAvailDateFlow(outletSeq, month, categorySeq, this) }.flowOn(Dispatchers.IO)


    override fun getReservationAvailTime(
        outletSeq: Int,
        month: String,
        categorySeq: Int
    ) = reservationAvailTimeFlow(outletSeq, month, categorySeq).flowOn(Dispatchers.IO)

    // Emits Unit when the reservation succeeds and rethrows the failure otherwise.
    override fun tryReservation(body : ReservationBody) = flow {
        val res = networkController.waitAndRun {
            // Arguments are positional, so their order must match createReservation; the language
            // comes from the body, not the session.
            api.createReservation(
            myInfo.companySeq,
            myInfo.hotelSeq,
            body.useDate,
            body.useTime,
            body.langType,
            body.outletSeq,
            body.categorySeq,
            body.phone,
            body.customerName,
            body.memo,
            body.email,
            body.itemList,
            body.authCode
        ).unwrap()
        }

        // A failed call emits nothing and ends the flow with that exception for the collector to
        // handle.
        res.isSuccessSuspend { emit(Unit) }
            .isErrorSuspend { throw it }
    }.flowOn(Dispatchers.IO)
}
