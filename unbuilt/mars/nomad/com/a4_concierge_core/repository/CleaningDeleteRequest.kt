package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.mars.http.HttpResponse
import response.ResponseUnwrapper
import result.ApiResult

/**
 * A missing customer record sends customer_seq 0 rather than failing.
 */
internal suspend fun ConciergeRepositoryImpl.requestDeleteCleaning(conciergeSeq: Int): ApiResult<HttpResponse> =
    ResponseUnwrapper.unwrap(
        api.deleteCleaning(
            myInfo.accessToken(), myInfo.deviceId(), conciergeSeq,
            myInfo.appVersion(), myInfo.customerData()?.customer_seq ?: 0, myInfo.languageCode(),
        )
    )
