/*
 * Implements RenviNexRepository by returning a cold Flow from each method. Each method builds a
 * helper from the repository and its arguments, then invokes it with the flow's collector so the
 * helper emits the results. Passing the repository gives the helpers access to api and
 * userNetwork. flowOn(Dispatchers.IO) runs this work on the IO dispatcher, while collection stays
 * in the caller's context.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController

// Data Layer(데이터 , 역할 분리)
internal class CheckInWaitingRepositoryImpl constructor(
    val api: ApiServiceFactory,
    val userNetwork: UserNetworkController
) : RenviNexRepository {
    /***
     * 예약 정보 조회
     */
    override fun getReservationSanha(
        company_seq: Int,
        hotel_seq: Int,
        reservation_number: String,
        check_in_date: String
    ) = flow {
        // A new helper is built on each collection, so collecting twice repeats the lookup.
        SanhaReservationFlow(this@CheckInWaitingRepositoryImpl,
            company_seq,
            hotel_seq,
            reservation_number,
            check_in_date)(this)
    }.flowOn(Dispatchers.IO)


    /***
     *  웨이팅 정보 조회
     */
    override fun getWaitInfo() = flow {
        WaitDataFlow(this@CheckInWaitingRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)


    /***
     * 호텔 목록 조회
     */
    override fun getHotelList() = flow {
        HotelListFlow(this@CheckInWaitingRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)


    /***
     * 웨이팅 취소 요청
     */
    override fun requestWaitCancel() = flow {
        RequestWaitCancelFlow(this@CheckInWaitingRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)


    /***
     * 웨이팅 요청
     */
    override fun requestWait(hotel_seq: String, reservation_number: String, user_name: String, user_phone: String) = flow{
        // hotel_seq is a String here, unlike the Int in getReservationSanha.
        RequestWaitFlow(this@CheckInWaitingRepositoryImpl, hotel_seq, reservation_number, user_name, user_phone)(this)
    }.flowOn(Dispatchers.IO)



}
