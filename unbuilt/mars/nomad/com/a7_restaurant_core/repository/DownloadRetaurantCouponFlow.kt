/*
 * Requests a coupon download while holding the user network controller, and emits Unit only when
 * the response's success field equals 1. Any other success value completes without emitting, and
 * errors are rethrown to the collector.
 */
package mars.nomad.com.a7_restaurant_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

/**
 * repository: 쿠폰 다운로드
 */
suspend fun RestaurantRepositoryImpl.downloadRetaurantCouponFlow(couponSeq: Int, emmitter: FlowCollector<Unit>) {
    userNetworkController
        .waitAndRun {
            downloadCouponRequest(this, couponSeq)
        }.isSuccessSuspend { responseData ->
            if(responseData.success == 1) {
                //쿠폰 다운로드 성공
                emmitter.emit(Unit)
            }
        }.isErrorSuspend {
            throw it
        }
}
