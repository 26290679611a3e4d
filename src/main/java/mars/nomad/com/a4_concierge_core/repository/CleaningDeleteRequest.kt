/*
 * Sends the delete for one concierge order using the stored company, hotel, room and auth values,
 * wrapped as an ApiResult.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.mars.http.HttpResponse
import response.ResponseUnwrapper
import result.ApiResult

/**
 * With no stored customer, customer_seq 0 is sent.
 */
internal suspend fun ConciergeRepositoryImpl.requestDeleteCleaning(conciergeSeq: Int): ApiResult<HttpResponse> =
    ResponseUnwrapper.unwrap(
        api.deleteTmOrder(
            myInfo.companySeq, myInfo.hotelSeq, conciergeSeq,
            myInfo.roomKey, myInfo.getCustomer()?.customer_seq ?: 0, myInfo.authCode,
        )
    )
