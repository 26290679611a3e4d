package com.torbezo.mars.dowhatuser_coupon_core.repository

import coupon2.CouponApi
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import wrapper.ResponseWrapper

/**
 * Every request builds its CouponApi through the factory at call time instead of holding one
 * instance.
 */
class CouponRepositoryImpl(
    private val api: ApiServiceFactory,
    private val networkController: UserNetworkController,
    private val myInfo: UserSession
) : CouponRepository {

    /**
     * Each call is wrapped in a cold flow, so nothing is sent until it is collected, and flowOn
     * moves the request onto the IO dispatcher.
     */
    override fun checkCouponPassword(couponSeq: String, password: String) = flow {
        emit(api.createApi(CouponApi::class.java).checkCouponPassword(couponSeq, password))
    }.flowOn(Dispatchers.IO)

    override fun useCoupon(
        customerCouponSeq: String,
        couponSeq: String,
        customCompanySeq: String?,
        customHotelSeq: String?
    ) = flow {
        // The network call runs inside waitAndRun, and its result is rethrown on error, so
        // collectors see a failure as a flow exception rather than an emitted value.
        networkController
            .waitAndRun {
                // Checked-in guests use the check-in auth code, others go by user id and hotel
                ResponseWrapper(
                    if (!myInfo.isNotCheckedIn())
                        api.createApi(CouponApi::class.java).useCoupon(
                            companySeq = customCompanySeq ?: myInfo.getCompanySeq(),
                            authCode = myInfo.getCheckIn()?.authCode.toString(),
                            customerCouponSeq = customerCouponSeq,
                            couponSeq = couponSeq
                        )
                    else
                        api.createApi(CouponApi::class.java).useCouponWithoutCheckIn(
                            companySeq = customCompanySeq ?: myInfo.getCompanySeq(),
                            hotelSeq = customHotelSeq ?: "",
                            customerCouponSeq = customerCouponSeq,
                            couponSeq = couponSeq,
                            userId = myInfo.getUserId()
                        )
                ).toResult()
            }.isSuccessSuspend {
                // Success carries no payload; collectors only learn that the coupon was used.
                emit(Unit)
            }
            .isErrorSuspend { throw it }
    }.flowOn(Dispatchers.IO)

    override fun getMyCouponList() = flow {
        emit(api.createApi(CouponApi::class.java).getMyCouponList())
    }.flowOn(Dispatchers.IO)

    override fun getVocherList() = flow {
        emit(api.createApi(CouponApi::class.java).getVocherList())
    }.flowOn(Dispatchers.IO)

    override fun getCouponListFromSv(couponSeq: String) = flow {
        emit(api.createApi(CouponApi::class.java).getCouponListFromSv(couponSeq))
    }.flowOn(Dispatchers.IO)

    override fun addCoupon(couponCode: String) = flow {
        emit(api.createApi(CouponApi::class.java).addCoupon(couponCode))
    }.flowOn(Dispatchers.IO)

    /**
     * This flow completes without emitting anything, so collectors receive no items.
     */
    override fun getCouponListFromDb() = flow<Nothing> {
    }.flowOn(Dispatchers.IO)

    override fun getMyCouponDetailList(couponSeq: String) = flow {
        emit(api.createApi(CouponApi::class.java).getMyCouponDetailList(couponSeq))
    }.flowOn(Dispatchers.IO)
}
