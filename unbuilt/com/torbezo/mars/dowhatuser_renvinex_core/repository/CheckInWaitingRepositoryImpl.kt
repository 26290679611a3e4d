package com.torbezo.mars.dowhatuser_renvinex_core.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController

// Data Layer(데이터 , 역할 분리)
internal class CheckInWaitingRepositoryImpl constructor(
    private val api: ApiServiceFactory,
    private val userNetwork: UserNetworkController
) : RenviNexRepository {
    /***
     * 예약 정보 조회
     */
    override fun getSanhaReservation(
        hotel_seq: Int,
        company_seq: Int,
        source_type: String,
        user_phone: String
    ) = flow {
        // The flow is cold: nothing is sent until it is collected, and each collection repeats the
        // request.
        emit(api.getSanhaReservation(
            hotel_seq,
            company_seq,
            source_type,
            user_phone))
    }.flowOn(Dispatchers.IO)


    /***
     *  웨이팅 정보 조회
     */
    override fun getWaitData() = flow {
        // flowOn moves only the upstream emit to IO; collection stays on the caller's dispatcher.
        emit(api.getWaitData())
    }.flowOn(Dispatchers.IO)


    /***
     * 호텔 목록 조회
     */
    override fun getHotelList() = flow {
        emit(api.getHotelList())
    }.flowOn(Dispatchers.IO)


    /***
     * 웨이팅 취소 요청
     */
    override fun requestWaitCancel() = flow {
        emit(api.requestWaitCancel())
    }.flowOn(Dispatchers.IO)


    /***
     * 웨이팅 요청
     */
    override fun requestWait(hotel_seq: String, source_type: String, user_phone: String, user_name: String) = flow{
        // hotel_seq is passed as a String here, though reservation lookup takes it as an Int.
        emit(api.requestWait(hotel_seq, source_type, user_phone, user_name))
    }.flowOn(Dispatchers.IO)



}
