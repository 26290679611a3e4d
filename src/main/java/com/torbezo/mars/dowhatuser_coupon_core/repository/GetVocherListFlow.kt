/*
 * Loads the current customer's vouchers and emits them to a flow collector. Inside waitAndRun it
 * builds a CouponApi client, reads its keys from repository.myInfo and calls getVoucherDetail. On
 * success the data list is emitted, and any failure is rethrown to the collector.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import coupon2.CouponApi
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.Voucher
import response.unwrap

class GetVocherListFlow (private val repository: CouponRepositoryImpl) {
    suspend operator fun invoke(collector : FlowCollector<List<Voucher>>){
        repository
            .networkController
            .waitAndRun {
                val couponService = repository.api.createApi(CouponApi::class.java)
                // companySeq is passed as apiKey and hotelSeq as userKey, in that argument order.
                val apiKey = repository.myInfo.companySeq
                val userKey = repository.myInfo.hotelSeq
                val customerData = repository.myInfo.getCustomer()
                // a missing customer yields the text "null"
                val customerSeq = customerData?.customer_seq.toString()

                couponService.getVoucherDetail(apiKey, userKey, customerSeq).unwrap()
            }.isSuccessSuspend { response ->
                collector.emit(response.data?: ArrayList())
            }.isErrorSuspend {
                throw it
            }
    }
}
