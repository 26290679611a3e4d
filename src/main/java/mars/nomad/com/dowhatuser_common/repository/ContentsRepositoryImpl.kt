/*
 * Fetches the order count for the session's room as an ApiResult<Int>. The request goes through
 * the network controller's waitAndRun, and any thrown exception becomes a logged error result
 * instead of escaping.
 */
package mars.nomad.com.dowhatuser_common.repository

import app.api.OrderCountApi
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import result.toApiResult
import result.ApiResult

class ContentsRepositoryImpl(
    val mApi: OrderCountApi,
    val networkController: UserNetworkController,
    val myUserInfo: UserSession
) : CountRepository {
    override suspend fun getOrderCount(): ApiResult<Int> {
        try {
            // A missing room or a guest who is not checked in skips the network call and reports
            // Success(0), so callers see zero rather than an error.
            if (myUserInfo.getRoom() == null || myUserInfo.isNotCheckedIn) {
                ErrorLogger.d("ContentsRepositoryImpl", "Customer not checked-in. No count update.")
                return ApiResult.Success(0)
            }
            // Only the count field survives on success; an Error result is rebuilt through
            // fromError.
            return when (
                val response = networkController.waitAndRun {
                    // A session with no customer sends customerSeq 0 instead of failing.
                    mApi.getOrderCount(
                        authCode = myUserInfo.authCode,
                        customerSeq = myUserInfo.getCustomer()?.customer_seq ?: 0,
                        topic = myUserInfo.roomKey
                    ).toApiResult()
                }
            ) {
                is ApiResult.Success -> ApiResult.Success(response.data.count)
                is ApiResult.Error -> ApiResult.fromError(response)
            }
        } catch (e: Exception) {
            ErrorLogger.d("ContentsRepositoryImpl", "Failed to update order count.", e)
            return ApiResult.error("Failed to update order count.")
        }
    }
}
