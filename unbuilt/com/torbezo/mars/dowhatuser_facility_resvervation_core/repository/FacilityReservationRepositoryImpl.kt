package com.torbezo.mars.dowhatuser_facility_resvervation_core.repository

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.body.ReservationBody
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import reservationapi.ReservationApi
import response.unwrap
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

/**
 * Hotel and language come from myInfo at the moment each call runs, so a session change affects
 * only flows collected afterwards.
 */
class FacilityReservationRepositoryImpl(
    private val mApi: ReservationApi,
    private val networkController: UserNetworkController,
    private val myInfo: UserSession,
    ) : FacilityReservationRepository {

    /**
     * Each call is a cold flow: nothing is requested until collection, each collection repeats the
     * request, and flowOn(Dispatchers.IO) keeps the blocking call off the collector's thread.
     */
    override fun getFrFacilityList() = flow { emit(
        mApi.getFrFacilityList(myInfo.hotelSeq, myInfo.langType)
            .unwrap()
    ) }.flowOn(Dispatchers.IO)

    /**
     * Language here is taken from the caller, not from myInfo, and authCode is passed by name.
     */
    override fun getFcCategory(langType : String, outletSeq : Int, authCode : String) = flow { emit(
        mApi.getFcCategory(outletSeq, langType, authCode = authCode)
            .unwrap()
    ) }.flowOn(Dispatchers.IO)

    override fun getFcFacilityDetail(facilityServiceSeq: Int) = flow { emit(
        mApi.getFcFacilityDetail(myInfo.hotelSeq, facilityServiceSeq, myInfo.langType)
            .unwrap()
    ) }.flowOn(Dispatchers.IO)

    override fun getCategoryDetail(outletSeq: Int, categorySeq: Int) = flow { emit(
        mApi.getFcCategoryDetail(myInfo.hotelSeq, outletSeq, categorySeq, myInfo.langType)
            .unwrap()
    ) }.flowOn(Dispatchers.IO)

    /**
     * limitCnt and offsetCnt arrive limit-first but are passed to the API offset-first; keep this
     * order when editing either signature.
     */
    override fun getReservationItemList(
        outletSeq: Int,
        categorySeq: Int,
        limitCnt: String,
        offsetCnt : String
    ) = flow { emit(
        mApi.getReservationItemList(myInfo.hotelSeq, outletSeq, categorySeq, offsetCnt, limitCnt, myInfo.langType)
            .unwrap()
    ) }.flowOn(Dispatchers.IO)

    override fun getReservationAvailDate(
        outletSeq: Int,
        itemSeq: Int,
        limitCnt: String,
    ) = flow { emit(
        mApi.getReservationAvailDate(myInfo.hotelSeq, outletSeq, limitCnt, myInfo.langType, itemSeq)
            .unwrap()
    ) }.flowOn(Dispatchers.IO)


    override fun getReservationAvailTime(
        outletSeq: Int,
        itemSeq: Int,
        useDate: String
    ) = flow { emit(
        mApi.getReservationAvailTime(myInfo.hotelSeq, itemSeq, useDate, outletSeq, myInfo.langType)
            .unwrap()
    ) }.flowOn(Dispatchers.IO)

    // Emits Unit when the reservation succeeds and rethrows the failure otherwise.
    override fun tryReservation(body : ReservationBody) = flow {
        // The request runs through networkController.waitAndRun, unlike the read-only calls, so
        // the reservation is gated by the controller instead of being fired directly.
        val res = networkController.waitAndRun {
            mApi.requestReservation(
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

        // Only the success branch emits; an error is rethrown inside the flow, so collectors see
        // it as a flow exception rather than a value and must catch it downstream.
        res.isSuccessSuspend { emit(Unit) }
            .isErrorSuspend { throw it }
    }.flowOn(Dispatchers.IO)
}
