/*
 * Fetches the user's coupon list through the repository's network controller and hands it to a
 * flow collector. The request runs inside waitAndRun, and on success companyList is emitted.
 */
package com.torbezo.mars.dowhatuser_coupon_core.repository

import com.torbezo.mars.dowhatuser_coupon_core.entity.MyCoupon
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

class GetMyCouponListFlow(private val repository: CouponRepositoryImpl) {
    suspend operator fun invoke(collector : FlowCollector<List<MyCoupon>>){
        repository
            .networkController
            .waitAndRun {
            repository.myCouponListRequest()
        }.isSuccessSuspend { response ->
                collector.emit(response.companyList)
            }.isErrorSuspend {
                // Rethrowing passes the failure up to whoever collects the flow, so nothing is
                // emitted for it.
                throw it
            }
    }
}
