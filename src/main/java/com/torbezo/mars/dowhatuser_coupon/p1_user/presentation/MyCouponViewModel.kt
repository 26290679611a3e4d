/*
 * Loads the signed-in user's coupons through use cases and exposes them as state, on top of the
 * coupon behaviour of CouponViewModel. The two loading methods return cold flows. Each collection
 * runs its use case on the IO dispatcher, stores every list it receives into a state flow, and
 * then emits Unit so the caller knows new data is there. clearCouponList empties couponListState
 * only, not myCouponList.
 */
package com.torbezo.mars.dowhatuser_coupon.p1_user.presentation

import androidx.lifecycle.viewModelScope
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import com.torbezo.mars.dowhatuser_coupon_core.entity.MyCoupon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.UserSession
import navigation.INavigationLogin
import coupon.usecase.CouponStringUpdateUseCase
import coupon.usecase.CouponListFlowUseCase
import coupon.usecase.CouponListFlowSecondUseCase
import coupon.usecase.MyCouponListUseCase
import coupon.usecase.CouponFourStringUseCase

class MyCouponViewModel(
    private val useCaseGetUserCouponListFromServer: MyCouponListUseCase,
    private val useCaseGetUserCouponDetailListFromServer: CouponListFlowSecondUseCase,
    useCaseCheckCouponPassword: CouponStringUpdateUseCase,
    useCaseGetCouponListFromServer: CouponListFlowUseCase,
    useCaseUseCoupon: CouponFourStringUseCase,
    myInfo: UserSession,
    iNavigationLogin: INavigationLogin
) : CouponViewModel(
    useCaseGetCouponListFromServer, useCaseUseCoupon, useCaseCheckCouponPassword, myInfo, iNavigationLogin
) {
    /**
     * Every update assigns a fresh copy. A StateFlow skips a value equal to its current one, so an
     * identical list causes no new emission.
     */
    private val _myCouponList = MutableStateFlow<MutableList<MyCoupon>>(ArrayList())
    val myCouponList: StateFlow<List<MyCoupon>> = _myCouponList

    /**
     * Any exception from the emit is logged instead of cancelling the scope.
     */
    fun clearCouponList() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                couponListState.emit(ArrayList())
            } catch (e: Exception) {
                ErrorLogger.e(e)
            }
        }
    }

    /**
     * Errors from the use case reach whoever collects this flow.
     */
    fun getMyCouponDetailList(companySeq: String): Flow<Unit> = flow<Unit> {
        useCaseGetUserCouponDetailListFromServer.execute(companySeq)
            .catch { throw it }
            .collect {
                couponListState.value = it.toMutableList()
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Nothing is requested until this flow is collected. Each new collection calls the server use
     * case again.
     */
    fun getMyCouponList(): Flow<Unit> = flow<Unit> {
        useCaseGetUserCouponListFromServer.execute()
            .catch { throw it }
            .collect {
                _myCouponList.value = it.toMutableList()
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)
}
