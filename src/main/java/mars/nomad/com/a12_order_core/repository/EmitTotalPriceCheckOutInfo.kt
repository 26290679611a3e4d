package mars.nomad.com.a12_order_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.api.TotalPriceUserResponse
import mars.nomad.com.a12_order_core.entity.CheckOutInfoUser

/** 총 금액 관련 API 요청 성공 시 처리 */
internal suspend fun FlowCollector<CheckOutInfoUser>.emitTotalPriceCheckOutInfo(
    response: TotalPriceUserResponse
) {
    // A missing checkOutInfo still emits a default CheckOutInfoUser, so collectors always receive
    // one value.
    emit(response.checkOutInfo ?: CheckOutInfoUser())
}
