/*
 * Runs the splash screen on top of the login view model, passing four of its dependencies to the
 * parent. Progress is published as SplashState values in one LiveData. splashCheck collects the
 * auto-login use case and posts the outcome; observers act on a state and then call resetState.
 * getIsCheckedIn and initLanguagePack return cold streams that run their work again each time they
 * are collected or observed.
 */
package mars.nomad.com.a1_init.p0_splash.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.ErrorLogger
import auth.usecase.AutoLoginUseCase as UseCaseCanAutoLogin
import auth.usecase.DefaultLoginUseCase as UseCaseTryAutoLogin
import auth.usecase.UserLoginUseCase as UseCaseTryUserLogin
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.info.UserSession
import navigation.FindAccountNavigation
import ci.SessionManager
import usecases.UseCaseGetLanguagePack
import usecases.UseCaseGetLanguagePackV2
import usecases.UseCaseIsUserCheckedIn
import usecases.UseCaseSaveLanguagePack

class SplashViewModel(
    useCaseGetLanguagePack: UseCaseGetLanguagePack,
    useCaseSaveLanguagePack: UseCaseSaveLanguagePack,
    private val useCaseCanAutoLogin: UseCaseCanAutoLogin,
    private val usecaseIsUserCheckedIn: UseCaseIsUserCheckedIn,
    useCaseCheckInAsUser: SessionManager,
    private val useCaseGetLanguagePackV2: UseCaseGetLanguagePackV2,
    useCaseTryUserLogin: UseCaseTryUserLogin,
    useCaseTryAutoLogin: UseCaseTryAutoLogin,
    myInfo: UserSession,
    iNavigationFindAccount: FindAccountNavigation,
) : LoginViewModel(
    useCaseTryUserLogin, useCaseTryAutoLogin, myInfo, iNavigationFindAccount
) {
    val stateLiveData = MutableLiveData<SplashState>()
    /**
     * The same object as stateLiveData, still typed as mutable, so writing through either name
     * changes the same value.
     */
    val state: MutableLiveData<SplashState> = stateLiveData

    /**
     * Tries the stored auto-login: TryAutoLogin with the stored info when there is one, Idle
     * (the login screen) when there is none.
     */
    suspend fun splashCheck() {
        // catch sits before collect, so it handles only errors thrown by the use-case flow, not by
        // the posting code. postValue keeps only the latest pending value, so a late Idle can
        // replace an earlier TryAutoLogin that was not yet delivered.
        useCaseCanAutoLogin.execute()
            .catch { stateLiveData.postValue(SplashState.Idle) }
            .collect { stateLiveData.postValue(SplashState.TryAutoLogin(it)) }
    }

    /**
     * Negates isNotCheckedIn, so it emits true when the user is checked in; the session is read at
     * collection time, not when the flow is created.
     */
    fun getIsCheckedIn() = flow { emit(!usecaseIsUserCheckedIn.session.isNotCheckedIn) }

    /** Clears the handled state; observers ignore null. */
    fun resetState() {
        // Assigning value directly means this must be called on the main thread.
        stateLiveData.value = null
    }

    sealed class SplashState {
        object Idle : SplashState()
        /**
         * info is nullable, so observers must handle TryAutoLogin(null).
         */
        data class TryAutoLogin(val info: AutoLoginInfo?) : SplashState()
        data class LoginSuccess(val isFromLoginScreen: Boolean = false) : SplashState()


    }

    /**
     * Each call creates a new LiveData and repeats the request on the IO dispatcher. The success
     * payload is dropped and replaced with Unit. If the result is neither Success nor Error, or an
     * exception is logged, nothing is emitted.
     */
    fun initLanguagePack() = liveData(Dispatchers.IO) {
        try {
            val response = useCaseGetLanguagePackV2()
            if (response is ApiResult.Success<*>) {
                emit(ApiResult.Success(Unit))
            } else if (response is ApiResult.Error) {
                emit(ApiResult.fromError(response))
            }
        } catch (e: Exception) {
            ErrorLogger.showError(e)
        }
    }
}
