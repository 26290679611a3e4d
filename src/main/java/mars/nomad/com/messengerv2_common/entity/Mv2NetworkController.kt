/*
 * Runs API calls one at a time behind a small token state machine, refreshing the auth token first
 * when it is marked expired. waitAndRun holds networkMutex for a whole call, so only one call
 * drives the state machine at a time. tokenState is read and written only through the
 * mutex-guarded getter and setter. A 401 from the action marks the token with the "exchanging"
 * value and sets HideAction; a later round refreshes the token and the action is retried.
 * clearKeyExchangeState resets the state to ClearAction, which the next round turns into
 * HideAction so the token is checked again.
 */
package mars.nomad.com.messengerv2_common.entity

import account.MyInfo
import text.validation.CouponFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.ErrorLogger
import mars.nomad.com.global.PushAction
import mars.nomad.com.messengerv2_common.api.JwtRefreshResponse
import network.client.RetrofitServiceFactory
import org.koin.core.KoinComponent
import org.koin.core.inject
import wrapper.ResponseWrapper
import result.ApiResult
import retrofit2.HttpException
import database.DatabaseHelper

class Mv2NetworkController : KoinComponent {
    private val mutex: Mutex = Mutex()
    private val mApi: RetrofitServiceFactory by inject()
    private val myInfo: MyInfo by inject()
    /**
     * Kept between calls. ClearAction means the token is unchecked, HideAction means it is being
     * checked or refreshed, and any other state lets the action run.
     */
    private var tokenState: PushAction = PushAction.ClearAction
    /**
     * Held for all of waitAndRun, so a second caller suspends until the first finishes, including
     * any refresh and retries.
     */
    private val networkMutex: Mutex = Mutex()
    private val tag = "Mv2"

    private suspend fun getTokenStateMutex(): PushAction = mutex.withLock { tokenState }

    /**
     * If locking throws, the exception is logged and swallowed, and tokenState keeps its old
     * value.
     */
    private suspend fun setTokenStateMutex(newState: PushAction) {
        try {
            mutex.withLock {
                tokenState = newState
            }
        } catch (exception: Exception) {
            ErrorLogger.logException(exception)
        }
    }

    suspend fun clearKeyExchangeState() {
        try {
            setTokenStateMutex(PushAction.ClearAction)
        } catch (exception: Exception) {
            ErrorLogger.logException(exception)
        }
    }

    /**
     * Returns the action's own Success or Error unchanged. It returns a generic failure Error when
     * rounds run out, the refresh fails, a non-401 HTTP error occurs, or any other exception
     * escapes.
     */
    suspend fun <T : Any> waitAndRun(action: suspend Unit.() -> ApiResult<T>): ApiResult<T> {
        var retryMessage = ""
        try {
            networkMutex.withLock {
                try {
                    var retryCount = 0
                    // Gives up after 101 rounds.
                    while (retryCount <= 100) {
                        retryCount++
                        val action2 = getTokenStateMutex()
                        // Each round uses one retry, even one that only changes state. For a 401:
                        // Hide with a valid token becomes Show, the call throws and sets Hide, the
                        // refresh sets Show, and the retry runs one round later.
                        if (action2 is PushAction.ClearAction) {
                            setTokenStateMutex(PushAction.HideAction)
                            continue
                        }
                        if (action2 is PushAction.HideAction) {
                            ErrorLogger.log("[$tag] Key exchange in progress...waiting..")
                            // "exchanging" marks a token that has to be refreshed.
                            if (CouponFormatter.isValid(mApi.clientProvider.token) &&
                                "exchanging" != mApi.clientProvider.token
                            ) {
                                setTokenStateMutex(PushAction.ShowAction)
                                continue
                            }
                            // If the token is neither valid nor "exchanging", or no valid user id
                            // is found, nothing is refreshed. The round just sleeps 300 ms, so the
                            // loop polls until the token changes or the rounds run out.
                            if (mApi.clientProvider.token == "exchanging") {
                                try {
                                    // 캐시가 없다면 디스크에서 불러오도록 합니다.
                                    if (myInfo.loginUser == null) {
                                        myInfo.loginUser = DatabaseHelper.load(
                                            Mv2LoginUser::class.java
                                        )
                                    }
                                } catch (exception: Exception) {
                                    ErrorLogger.logException(exception)
                                }

                                val userId = myInfo.loginUser?.user_id ?: ""
                                if (CouponFormatter.isValid(userId)) {
                                    ErrorLogger.log("[$tag] Key expired -> refresh token in progress...waiting..")
                                    val was = mApi.createWasService()
                                    val refresh = ResponseWrapper(was.refreshToken()).toApiResult()
                                    if (refresh is ApiResult.Success) {
                                        ErrorLogger.log("[$tag] Key exchange success")
                                        // A null token is stored as an empty string. The state
                                        // still becomes ShowAction, so the next round calls the
                                        // action with that token.
                                        val new = (refresh.data as JwtRefreshResponse).token ?: ""
                                        mApi.clientProvider.token = new
                                        setTokenStateMutex(PushAction.ShowAction)
                                    } else if (refresh is ApiResult.Error) {
                                        // Leaves the loop without retrying. This text is appended
                                        // to the final failure message.
                                        retryMessage = "키 교환에 실패했습니다."
                                        break
                                    }
                                    continue
                                }
                            }
                            delay(300)
                            continue
                        }
                        ErrorLogger.log("[$tag] Key exchange not required")
                        try {
                            // Only HttpException is handled here. Any other exception reaches the
                            // outer catch and ends with the generic failure.
                            return when (val result = action.invoke(Unit)) {
                                is ApiResult.Success -> result
                                is ApiResult.Error -> result
                            }
                        } catch (http: HttpException) {
                            ErrorLogger.logException(http)
                            val code = http.code()
                            if (code == 401) {
                                ErrorLogger.log("[$tag] 401 Key expired")
                                // The marker makes the next HideAction round refresh the token
                                // instead of accepting the old one as valid.
                                mApi.clientProvider.token = "exchanging"
                                setTokenStateMutex(PushAction.HideAction)
                            } else {
                                // Other HTTP status codes are not retried.
                                break
                            }
                        }
                    }
                } catch (exception: Exception) {
                    ErrorLogger.logException(exception)
                }
            }
        } catch (exception: Exception) {
            ErrorLogger.logException(exception)
        }
        // Reached only when no action result was returned. retryMessage is empty unless the
        // refresh failed.
        return ApiResult.error("API 호출에 실패했습니다." + retryMessage)
    }

}
