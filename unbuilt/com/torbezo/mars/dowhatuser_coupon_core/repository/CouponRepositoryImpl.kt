package com.torbezo.mars.dowhatuser_coupon_core.repository

import response.unwrap
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import coupon2.CouponApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.http.UserNetworkController

/**
 * Every call reads the current user and session from myInfo.
 */
class CouponRepositoryImpl(
    private val api: RetrofitService,
    private val networkController: UserNetworkController,
    private val myInfo: MyInfo
): CouponRepository{
    override fun addCoupon(couponCode: String): Flow<Unit> = flow{
        val result = networkController.waitAndRun {
            // Adding a coupon sends the session id with the user id, unlike the password check
            // below, which sends only the user id.
            api.getService(CouponApi::class.java).addCoupon(myInfo.userId, myInfo.sessionId, couponCode)
                .unwrap()
        }

        result.isSuccessSuspend{
            emit(Unit)
        }.isErrorSuspend(){
            // Failures are rethrown into the flow, so collectors see the error through catch
            // rather than an empty completion; a successful call emits exactly one Unit.
            throw it
        }
    }

    override fun checkCouponPassword(couponCode: String, password: String): Flow<Unit> = flow{
        val result = networkController.waitAndRun {
            api.getService(CouponApi::class.java).useCouponWithPassword(myInfo.userId, couponCode, password)
                .unwrap()
        }

        result.isSuccessSuspend{
            emit(Unit)
        }.isErrorSuspend(){
            throw it
        }
    }
}
