/*
 * Exposes coupon server calls as cold flows that do nothing until collected and repeat the request
 * on each collection. The write calls go through networkController.waitAndRun, then emit one Unit
 * on success and rethrow the error, so a collector sees either completion or an exception. The
 * list reads hand this repository, or an emitting lambda, to helper flows and functions. useCoupon
 * and the list reads run upstream on Dispatchers.IO, while addCoupon and checkCouponPassword run
 * in the collector's context.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import response.unwrap
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import coupon2.CouponApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import wrapper.ResponseWrapper

/**
 * Every call reads the current company, hotel and stay from myInfo. Calls for the user's own
 * coupons go with the user's token (createPlainApi), the others through the plain client.
 */
class CouponRepositoryImpl(
    val api: ApiServiceFactory,
    val networkController: UserNetworkController,
    val myInfo: UserSession
): CouponRepository{
    /**
     * Emits exactly one Unit when the server accepts the code; otherwise the throwable escapes
     * from collect.
     */
    override fun addCoupon(couponCode: String): Flow<Unit> = flow{
        val result = networkController.waitAndRun {
            // The code is added for the token's user, at the guest's company and hotel.
            api.createPlainApi(CouponApi::class.java).addCoupon(myInfo.companySeq, myInfo.hotelSeq, couponCode)
                .unwrap()
        }

        result.isSuccessSuspend{
            emit(Unit)
        }.isErrorSuspend(){
            // Rethrowing makes a failure reach the collector instead of ending the flow with no
            // emission.
            throw it
        }
    }

    /**
     * Unlike addCoupon, only the company, the code and the password are sent, with no hotel.
     */
    override fun checkCouponPassword(couponCode: String, password: String): Flow<Unit> = flow{
        val result = networkController.waitAndRun {
            api.createPlainApi(CouponApi::class.java).useCouponWithPassword(myInfo.companySeq, couponCode, password)
                .unwrap()
        }

        result.isSuccessSuspend{
            emit(Unit)
        }.isErrorSuspend(){
            throw it
        }
    }

    /**
     * A null customCompanySeq falls back to the session's company, and a null customHotelSeq
     * becomes an empty hotel string; for example, nulls with session company 12 send company 12
     * and hotel "".
     */
    override fun useCoupon(
        customerCouponSeq: String,
        couponSeq: String,
        customCompanySeq: String?,
        customHotelSeq: String?
    ) = flow {
        // If getCheckIn() returns null, the safe call yields null and toString() turns it into the
        // text "null", which is then sent as the auth code.
        networkController
            .waitAndRun {
                // Checked-in guests use the check-in auth code, others go by user id and hotel
                ResponseWrapper(
                    if (!myInfo.isNotCheckedIn)
                        api.createApi(CouponApi::class.java).useCoupon(
                            companySeq = customCompanySeq ?: myInfo.companySeq,
                            authCode = myInfo.getCheckIn()?.authCode.toString(),
                            customerCouponSeq = customerCouponSeq,
                            couponSeq = couponSeq
                        )
                    else
                        api.createApi(CouponApi::class.java).useCouponWithoutCheckIn(
                            companySeq = customCompanySeq ?: myInfo.companySeq,
                            hotelSeq = customHotelSeq ?: "",
                            customerCouponSeq = customerCouponSeq,
                            couponSeq = couponSeq,
                            userId = myInfo.getUserId()
                        )
                ).toResult()
            }.isSuccessSuspend {
                emit(Unit)
            }
            .isErrorSuspend { throw it }
    }.flowOn(Dispatchers.IO)

    override fun getMyCouponList() = flow {
        // The helper is invoked with this FlowCollector, so it emits straight into the returned
        // flow.
        GetMyCouponListFlow(this@CouponRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)

    override fun getVocherList() = flow {
        GetVocherListFlow(this@CouponRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)

    override fun getCouponListFromSv(couponSeq: String) = flow {
        // Each value the helper passes to the lambda is emitted in order.
        couponListFromSvFlow(couponSeq) { emit(it) }
    }.flowOn(Dispatchers.IO)

    /**
     * The helper's flow is returned as is, with only its upstream moved to Dispatchers.IO.
     */
    override fun getCouponListFromDb(): Flow<List<Coupon>> = couponListFromDb().flowOn(Dispatchers.IO)

    override fun getMyCouponDetailList(couponSeq: String) = flow {
        myCouponDetailListFlow(couponSeq) { emit(it) }
    }.flowOn(Dispatchers.IO)
}
