/*
 * Runs API calls behind a token-exchange state machine and re-authenticates with the stored
 * auto-login credentials when the server rejects the bearer token. waitAndRun holds exchangeMutex
 * for the whole call, so callers take turns. Inside it, the shared tokenState moves from Idle to
 * Pending, then to Exchange or any other state that runs the request, and a 401 sends it back to
 * Pending. The bearer token string on the client provider also acts as a flag: the literal
 * "exchanging" marks a refresh that is still owed.
 */
package mars.nomad.com.dowhatuser_common.http

import com.torbezo.mars.nsdefaultprojectsettings.util.DigestUtils

import app.api.HotelApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.info.UserSession

import org.koin.core.KoinComponent
import org.koin.core.get

import logging.ErrorLogger
import result.ApiResult
import wrapper.ResponseWrapper
import text.validation.CouponFormatter
import token.TokenState

import retrofit2.HttpException

class UserNetworkController : KoinComponent {
    /**
     * Shared between callers and read or written only under tokenMutex, through the two accessors
     * below.
     */
    private var tokenState: TokenState = TokenState.Idle

    private val tokenMutex = Mutex()
    /**
     * Resolved from Koin on first use and reused for every later call.
     */
    private val sessionStoreLazy = lazy(LazyThreadSafetyMode.NONE) { get<ApiServiceFactory>() }
    private val userInfoLazy = lazy(LazyThreadSafetyMode.NONE) { get<UserSession>() }
    /**
     * Held for the entire waitAndRun loop, so a second caller waits until the first has finished
     * its exchange and request.
     */
    private val exchangeMutex = Mutex()
    private val tag = "DoWhatUserNetwork"

    /**
     * Returns at once, and the reset to Idle happens later on the IO dispatcher, so a read
     * straight after this call may still see the old state.
     */
    fun clearKeyExchangeState() {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                setTokenStateMutex(TokenState.Idle)
            }
        } catch (e: Exception) {
            ErrorLogger.caughtError(e)
        }
    }

    suspend fun getTokenStateMutex(): TokenState {
        return tokenMutex.withLock {
            tokenState
        }
    }

    /**
     * Failures are logged and swallowed, so the state may stay unchanged.
     */
    suspend fun setTokenStateMutex(state: TokenState) {
        try {
            tokenMutex.withLock {
                tokenState = state
            }
        } catch (e: Exception) {
            ErrorLogger.caughtError(e)
        }
    }

    /**
     * Returns block's own result once no exchange is needed, and otherwise a generic error with
     * errorMessage appended.
     */
    suspend fun <T> waitAndRun(block: suspend (Unit) -> ApiResult<T>): ApiResult<T> {
        var errorMessage = ""

        try {
            exchangeMutex.withLock {
                var retryCount = 0
                val maxRetries = 100
                var isRunning = true

                try {
                    // The postfix increment compares the old value, so the body runs for counts 0
                    // through 100, at most 101 passes.
                    while (isRunning && retryCount++ <= maxRetries) {
                        val currentState = getTokenStateMutex()

                        // The first pass only moves Idle to Pending, and the next pass handles the
                        // Pending case.
                        if (currentState is TokenState.Idle) {
                            setTokenStateMutex(TokenState.Pending)
                        } else if (currentState is TokenState.Pending) {
                            ErrorLogger.log("[$tag] Key exchange in progress...waiting..")

                            val clientProvider = getSessionStore().clientProvider
                            val bearerToken = clientProvider.token

                            // A token that is present and is not the marker counts as usable, so
                            // no exchange is done.
                            if (CouponFormatter.hasValue(bearerToken) && "exchanging" != bearerToken) {
                                setTokenStateMutex(TokenState.Exchange)
                            } else if ("exchanging" == bearerToken && CouponFormatter.hasValue(
                                    userInfoLazy.value.getUserId()
                                )
                            ) {
                                ErrorLogger.log("[$tag] Key expired -> refresh token in progress...waiting..")

                                // With no stored login record the pass does nothing and the loop
                                // retries at once.
                                val autoLoginInfo = AutoLoginInfo.findFirst()

                                autoLoginInfo?.apply {
                                    val api = getSessionStore().createApi(HotelApi::class.java)
                                    // Sends the password hashed to Base64, with sessionId and
                                    // joinType joined as the last argument.
                                    val result = ResponseWrapper(
                                        api.exchangeToken(
                                            joinType,
                                            loginId,
                                            DigestUtils().hashToBase64(password),
                                            "${sessionId}${joinType}"
                                        )
                                    ).asApiResult()

                                    // On success the new token is stored, and Exchange lets the
                                    // next pass run block.
                                    if (result is ApiResult.Success) {
                                        ErrorLogger.log("[$tag] Key exchange success")
                                        getSessionStore().clientProvider.token =
                                            result.data.token.orEmpty()
                                        setTokenStateMutex(TokenState.Exchange)
                                    } else if (result is ApiResult.Error) {
                                        // Ends the loop, and this text is appended to the final
                                        // generic error.
                                        errorMessage = "키 교환에 실패했습니다."
                                        isRunning = false
                                    }
                                }
                            } else {
                                // Waiting on another state change, so 101 passes cap this at
                                // roughly 30 seconds.
                                delay(300)
                            }
                        } else {
                            // Try api request
                            ErrorLogger.log("[$tag] Key exchange not required")
                            try {
                                val result = block(Unit)
                                // Both outcomes leave the loop and release exchangeMutex.
                                return when (result) {
                                    is ApiResult.Success -> result
                                    is ApiResult.Error -> result
                                }
                            } catch (e: HttpException) {
                                ErrorLogger.caughtError(e)
                                when (e.code()) {
                                    401 -> {
                                        ErrorLogger.log("[$tag] 401 Key expired")
                                        val autoLoginInfo = AutoLoginInfo.findFirst()

                                        // The marker is set only when a stored login exists to
                                        // refresh with, and otherwise the token is cleared.
                                        getSessionStore().clientProvider.token =
                                            if (autoLoginInfo != null) {
                                                // Key exchange
                                                "exchanging"
                                            } else {
                                                ""
                                            }
                                        // Back to Pending, so the next pass either refreshes with
                                        // the stored login or waits.
                                        setTokenStateMutex(TokenState.Pending)
                                    }
                                    else -> isRunning = false
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any other failure stops the loop and falls through to the generic error.
                    ErrorLogger.caughtError(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.caughtError(e)
        }

        // Reached when retries run out, an exchange fails, a non-401 HTTP error occurs or an
        // exception is caught.
        return ApiResult.error("네트워크에 연결되어 있지 않습니다. 다시 시도해주세요. $errorMessage")
    }

    fun getSessionStore(): ApiServiceFactory = sessionStoreLazy.value
}
