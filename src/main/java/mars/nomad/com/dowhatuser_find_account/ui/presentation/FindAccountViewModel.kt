/*
 * Drives an account-recovery screen: sending a verification code, confirming it, looking up an
 * account id, and changing a password. Each action returns a cold Flow that does nothing until
 * collected and then runs on Dispatchers.IO. Blank or mismatched input makes it throw an Exception
 * whose message is a fixed key, and repository errors are rethrown to the collector. Successful
 * steps push a FindAccountState into the shared state flow the screen observes. confirmCode must
 * succeed before changePassword, because changePassword sends the email and code that confirmCode
 * stores.
 */
package mars.nomad.com.dowhatuser_find_account.ui.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import usecase.ChangePasswordUseCase
import usecase.ConfirmCodeUseCase
import usecase.FindIdUseCase
import usecase.SendCodeEmailUseCase
import usecase.SendCodePhoneUseCase
import hi.FindAccountState
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import navigation.FindAccountNavigation

class FindAccountViewModel(
    private val sendCodeEmailUseCase: SendCodeEmailUseCase,
    private val sendCodePhoneUseCase: SendCodePhoneUseCase,
    private val confirmCodeUseCase: ConfirmCodeUseCase,
    private val findIdUseCase: FindIdUseCase,
    private val changePasswordUseCase: ChangePasswordUseCase,
    val navigator: FindAccountNavigation
) : ViewModel() {
    /**
     * Starts idle; only this class writes it, while the screen reads it through state.
     */
    private val mutableState =
        MutableStateFlow<FindAccountState>(FindAccountState.IdleState)
    val state: StateFlow<FindAccountState> = mutableState

    /**
     * Epoch milliseconds at which the last sent code expires; stays 0 until requestSms or sendSms
     * succeeds.
     */
    var expireTime: Long = 0L
    /**
     * These keep their initial values until confirmCode succeeds, and changePassword sends
     * whatever they hold at that moment.
     */
    private var email = ""
    private var authCode = ""

    /**
     * For each value the repository flow emits, this sets a new expiry, publishes CodeSentState
     * and emits one Unit.
     */
    fun requestSms(phoneNumber: String): Flow<Unit> {
        return flow {
            if (phoneNumber.isNotBlankText()) {
                sendCodeEmailUseCase.repository.sendCodeEmail(phoneNumber)
                    .catch {
                        throw it
                    }
                    .collect {
                        // The expiry is the current time plus three minutes; for example, now =
                        // 1,000,000 ms gives 1,180,000 ms.
                        val calendar = Calendar.getInstance()
                        calendar.time = Date(System.currentTimeMillis())
                        calendar.add(Calendar.MINUTE, 3)
                        val expireTime = calendar.time.time
                        // The qualifier is needed because the local val shadows the property of
                        // the same name.
                        this@FindAccountViewModel.expireTime = expireTime
                        mutableState.value = FindAccountState.CodeSentState(expireTime)

                        emit(Unit)
                    }
            } else {
                throw Exception("myhotel_00_start_08_find_id_06")
            }
        }.flowOn(Dispatchers.IO)
    }

    fun sendSms(phoneNumber: String, email: String): Flow<Unit> {
        return flow {
            // The phone number is checked first, so when both inputs are blank the phone message
            // key is the one thrown.
            if (phoneNumber.isNotBlankText()) {
                if (email.isNotBlankText()) {
                    sendCodePhoneUseCase.repository.sendCodePhone(email, phoneNumber)
                        .catch {
                            throw it
                        }
                        .collect {
                            val calendar = Calendar.getInstance()
                            calendar.time = Date(System.currentTimeMillis())
                            calendar.add(Calendar.MINUTE, 3)
                            val expireTime = calendar.time.time
                            this@FindAccountViewModel.expireTime = expireTime
                            mutableState.value = FindAccountState.CodeSentState(expireTime)
                            emit(Unit)
                        }
                } else {
                    throw Exception("myhotel_00_start_08_find_id_11")
                }
            } else {
                throw Exception("myhotel_00_start_08_find_id_06")
            }
        }.flowOn(Dispatchers.IO)
    }

    fun requestCode(phoneNumber: String, authCode: String): Flow<Unit> {
        return flow {
            if (authCode.isNotBlankText()) {
                // The code is confirmed with the "FIND_ID" purpose, and the id lookup sits inside
                // that collect, so findId runs only after confirmCode emits.
                confirmCodeUseCase.repository
                    .confirmCode(phoneNumber, authCode, "FIND_ID")
                    .catch {
                        throw it
                    }
                    .collect {
                        findIdUseCase.repository
                            .findId(phoneNumber, authCode)
                            .catch {
                                throw it
                            }
                            .collect {
                                // it is the value findId emitted, wrapped so the screen can show
                                // the found account.
                                mutableState.value = FindAccountState.FoundState(it)
                                emit(Unit)
                            }
                    }
            } else {
                throw Exception("myhotel_00_start_08_find_id_07")
            }
        }.flowOn(Dispatchers.IO)
    }

    fun confirmCode(email: String, authCode: String): Flow<Unit> {
        return flow {
            if (authCode.isNotBlankText()) {
                // The "CHANGE_PW" purpose separates this confirmation from the id lookup in
                // requestCode, even when the same code is reused.
                confirmCodeUseCase.repository
                    .confirmCode(email, authCode, "CHANGE_PW")
                    .catch {
                        throw it
                    }
                    .collect {
                        // These values are stored only after the server accepts the code, so a
                        // failed confirmation leaves the earlier values in place.
                        this@FindAccountViewModel.authCode = authCode
                        this@FindAccountViewModel.email = email
                        mutableState.value = FindAccountState.ErrorState
                        emit(Unit)
                    }
            } else {
                throw Exception("myhotel_00_start_08_find_id_07")
            }
        }.flowOn(Dispatchers.IO)
    }

    fun changePassword(password: String, passwordConfirm: String, isAfterLogin: Boolean): Flow<Unit> {
        return flow {
            // Both fields share one message key when blank. Non-blank but different inputs, such
            // as "abc" and "abd", throw the other key and never reach the repository.
            if (password.isNotBlankText()) {
                if (passwordConfirm.isNotBlankText()) {
                    if (password == passwordConfirm) {
                        // isAfterLogin is passed through unchanged; the stored email and authCode
                        // come from the last successful confirmCode.
                        changePasswordUseCase.repository.changePasswordByCode(email, authCode, password, isAfterLogin)
                            .catch { throw it }
                            .collect {
                                emit(Unit)
                            }
                    }  else {
                        throw Exception("myhotel_00_start_05_join_28")
                    }
                } else {
                    throw Exception("myhotel_00_start_05_join_27")
                }
            } else {
                throw Exception("myhotel_00_start_05_join_27")
            }
        }.flowOn(Dispatchers.IO)
    }

    fun setState(state: FindAccountState) {
        // The assignment runs in a coroutine on Dispatchers.IO, so the new state may land after
        // setState returns. Any exception is logged rather than thrown to the caller.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                mutableState.value = state
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }


    /** The found account's login id as the screen shows it. */
    fun getEmail(loginId: String?) = loginId ?: ""
}
