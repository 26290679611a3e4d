package com.torbezo.mars.dowhatuser_coupon.p0_room.presentation

import androidx.lifecycle.ViewModel
import util.CollectionFormatter
import coupon.usecase.CouponFourStringUseCase
import coupon.usecase.CouponListFlowUseCase
import coupon.usecase.CouponStringUpdateUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.info.UserSession
import logging.ErrorLogger
import navigation.INavigationLogin

open class CouponViewModel(
    private val useCaseGetCouponListFromServer: CouponListFlowUseCase,
    private val useCaseUseCoupon: CouponFourStringUseCase,
    private val useCaseCheckCouponPassword: CouponStringUpdateUseCase,
    val myInfo: UserSession,
    val iNavigationLogin: INavigationLogin
) : ViewModel() {
    companion object {}

    protected val couponListState : MutableStateFlow<List<Coupon>> = CollectionFormatter.createListState()
    val couponList : StateFlow<List<Coupon>> = couponListState

    protected val selectedCouponState : MutableStateFlow<Coupon?> = MutableStateFlow(null)
    val selectedCoupon : MutableStateFlow<Coupon?> = selectedCouponState

    /**
     * Cold flow: nothing is fetched until it is collected, and each collection refetches and
     * replaces couponList. Errors from the use case are rethrown to the collector.
     */
    fun getCouponList(type: String = "ALL", isUse: String = ""): Flow<Unit> = flow {
        useCaseGetCouponListFromServer(isUse).catch { err ->
            throw err
        }.collect {
            ErrorLogger.log("2023.03.29 $it")
            // "ALL" keeps every coupon, used or not; any other type keeps only unused ones (is_use
            // == 0) whose item_target_type is "ALL" or contains the type, or whose target_list has
            // a target_type starting with it.
            if (type == "ALL") {
                couponListState.value = it.toMutableList()
            } else {
                // Unused coupons whose item target matches the type, or that have a target starting with it
                couponListState.value = it.toMutableList().filter { it.item_target_type.let { target -> (it.is_use == 0 && target != null && (target == "ALL" || target.contains(type)) ) } || (it.target_list.find { it.target_type != null && it.target_type!!.startsWith(type) } != null && it.is_use == 0) }.toMutableList()
            }
            // Emits once per list received, after couponList has been updated.
            emit(Unit)
        }
    }.flowOn(Dispatchers.IO)


    fun selectCoupon(item : Coupon) {
        // Each coupon is copied first so the list emitted to couponList holds new objects instead
        // of mutating the ones observers already hold; copy() leaves out target_list and file_list,
        // so each copy takes its own coupon's lists.
        val newList = couponList.value.map { c -> c.copy().also { it.target_list = c.target_list; it.file_list = c.file_list } }.toMutableList()
        newList.forEach {
            // A coupon becomes selected only when its seq matches and it was not already selected,
            // so tapping the selected coupon again clears it; every other coupon is deselected.
            it.isSelected = if(item.isSelected.not() && it.coupon_seq == item.coupon_seq) true else false
        }

        // Null when the tap was a deselect, since no coupon in the new list is then selected.
        selectedCouponState.value = newList.find { it.isSelected }
        couponListState.value = newList
    }

    fun checkCouponPassword(couponSeq : String, password : String): Flow<Unit> = flow {
        useCaseCheckCouponPassword(couponSeq , password).catch {
            throw it
        }.collect {
            emit(it)
        }
    }

    fun getCouponListFlow(): Flow<List<Coupon>> = flow {
        useCaseGetCouponListFromServer("").catch {
            throw it
        }.collect {
            ErrorLogger.log("2023.03.29 $it")
            emit(it.toMutableList())
        }
    }.flowOn(Dispatchers.IO)

    fun useCoupon(customerCouponSeq : String, couponSeq : String, customCompanySeq : String?, customHotelSeq : String?): Flow<Unit> = flow {
        useCaseUseCoupon(customerCouponSeq , couponSeq, customCompanySeq , customHotelSeq  ).catch {
            throw it
        }.collect {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)
}
