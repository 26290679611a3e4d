/*
 * Places an immediate order for the current room with the login user's id and the body's payload,
 * memo and payment fields. A success emits the response's department order count list. An API
 * error is thrown with the server message unchanged.
 */
package mars.nomad.com.a4_concierge_core.repository

import result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue
import response.ResponseUnwrapper

internal fun ConciergeRepositoryImpl.orderImmediateFlow(orderConciergeBody: OrderConciergeBody) : Flow<List<OrderQueue>> = flow{
    myInfo.loadLoginUser()
    // Falls back to an empty id when no login user is available after loading.
    val loginId = myInfo.loginUser?.login_id ?: ""
    ResponseUnwrapper.unwrap(
        response = api.immediate(
            companySeq = myInfo.companySeq,
            hotelSeq = myInfo.hotelSeq,
            topic = myInfo.roomKey,
            payload = orderConciergeBody.payload,
            memo = orderConciergeBody.memo ?: "",
            authCode = myInfo.authCode,
            paymentType = orderConciergeBody.payType ?: "",
            poSeq = (orderConciergeBody.paySeq ?: 0).toString(),
            loginId = loginId,
            isCondo = 0,
            fromDevice = "APP",
        )
    ).run {
        if(this is ApiResult.Success)
            emit(this.data.departmentOrderCntList)
        else if(this is ApiResult.Error) {
            throw Exception(this.message)
        }
    }
}
