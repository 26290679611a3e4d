package mars.nomad.com.dowhatuser_find_account.data.repository

import user.api.UserAuthApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_find_account.domain.FindIdUserLoginData

/**
 * Hands each call on to its part (sendCodeEmailFlow, sendCodePhoneFlow, confirmCodeFlow, findIdFlow,
 * changePasswordByCodeFlow); codes go by SMS.
 */
class FindAccountRepositoryImpl(
    val api: UserAuthApi,
    val networkController: UserNetworkController,
    val myInfo: UserSession
) : AccountRepository {
    /** Sends a find-id code to the phone number. */
    override fun sendCodeEmail(phone: String): Flow<Unit> =
        flow<Unit> { sendCodeEmailFlow(this, "SMS", "FIND_ID", phone) }.flowOn(Dispatchers.IO)

    /** Sends a reset-password code for the e-mail account to its phone number. */
    override fun sendCodePhone(email: String, phone: String): Flow<Unit> =
        flow<Unit> { sendCodePhoneFlow(this, email, phone) }.flowOn(Dispatchers.IO)

    /** Checks the code sent to the key (phone number or e-mail) for the position (FIND_ID, CHANGE_PW). */
    override fun confirmCode(authKey: String, authCode: String, position: String): Flow<Unit> =
        flow<Unit> { confirmCodeFlow(this, "SMS", authKey, authCode, position) }.flowOn(Dispatchers.IO)

    /** The account of the phone number whose code was confirmed. */
    override fun findId(phone: String, authCode: String): Flow<FindIdUserLoginData> =
        flow<FindIdUserLoginData> { findIdFlow(this, phone, authCode) }.flowOn(Dispatchers.IO)

    override fun changePasswordByCode(email: String, code: String, newPassword: String, isModifyPassword: Boolean): Flow<Unit> =
        flow<Unit> { changePasswordByCodeFlow(this, isModifyPassword, email, code, newPassword) }.flowOn(Dispatchers.IO)
}
