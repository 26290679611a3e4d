/*
 * Keeps a used-coupon count in a state flow starting at zero; updateUsedCouponCnt sets it from a
 * coroutine tied to the view model, and observers collect usedCouponCountFlow.
 */
package com.torbezo.mars.dowhatuser_coupon.p0_room.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.ErrorLogger

class CouponType2ParentViewModel: ViewModel() {
    private val usedCouponCountState: MutableStateFlow<Int> = MutableStateFlow(0)
    val usedCouponCountFlow = usedCouponCountState

    fun updateUsedCouponCnt(cnt: Int){
        // The write is asynchronous, so the count may not change before this returns; an equal
        // value emits nothing.
        viewModelScope.launch(Dispatchers.Default){
            try {
                usedCouponCountState.value = cnt
            } catch (e: Exception) {
                ErrorLogger.writeErrorLog(e)
            }
        }
    }

}
