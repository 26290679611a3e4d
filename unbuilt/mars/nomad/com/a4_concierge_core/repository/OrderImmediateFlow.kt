package mars.nomad.com.a4_concierge_core.repository

import result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a4_concierge_core.api.body.OrderConciergeBody
import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue
import response.ResponseUnwrapper

internal fun ConciergeRepositoryImpl.orderImmediateFlow(orderConciergeBody: OrderConciergeBody) : Flow<List<OrderQueue>> = flow{
    // Loads the login user first so login_id is current; an empty string is sent when there is
    // none.
    myInfo.loadLoginUser()
    val loginId = myInfo.loginUser?.login_id ?: ""
    ResponseUnwrapper.unwrap(
        response = api.orderImmediate(
            number = myInfo.companySeq,
            center = myInfo.hotelSeq,
            roomseq = myInfo.roomKey,
            payload = orderConciergeBody.payload,
            desc = orderConciergeBody.memo ?: "",
            authCode = myInfo.authCode,
            payType = orderConciergeBody.payType,
            paySeq = (orderConciergeBody.paySeq ?: 0).toString(),
            productSeq = loginId,
            qty = 0,
            device = "APP",
        )
    ).run {
        if(this is ApiResult.Success)
            emit(this.data.departmentOrderCntList)
        else if(this is ApiResult.Error) {
            // Unlike the other orders, the server message is thrown as is, without localizing.
            throw Exception(this.message)
        }
    }
}
