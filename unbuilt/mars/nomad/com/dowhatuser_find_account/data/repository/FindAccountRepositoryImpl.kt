package mars.nomad.com.dowhatuser_find_account.data.repository

import user.api.UserAuthApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

class FindAccountRepositoryImpl(
    val mApi: UserAuthApi,
    val networkController: UserNetworkController,
    val myInfo: UserSession
) : AccountRepository {
    /**
     * The request is always sent with method "SMS" and purpose "FIND_ID", even though the target
     * is an email address.
     */
    override fun sendCodeEmail(email: String): Flow<Any?> {
        val method = "SMS"
        val purpose = "FIND_ID"
        return flow {
            emit(
                withContext(Dispatchers.IO) {
                    try {
                        // Any exception from the call is rethrown as a plain Exception carrying
                        // only the message, so its original type and stack trace are lost.
                        networkController.execute {
                            mApi.sendCodeEmail(
                                SendCodeEmailRequest(
                                    method = method,
                                    purpose = purpose,
                                    email = email
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // A null message becomes the text "null" here, because toString is called
                        // on the nullable message.
                        throw Exception(e.message.toString())
                    }
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike sendCodeEmail, the caller chooses the purpose here; the method is still always "SMS".
     */
    override fun sendCodePhone(purpose: String, phone: String): Flow<Any?> {
        return flow {
            emit(
                withContext(Dispatchers.IO) {
                    try {
                        networkController.execute {
                            mApi.sendCodePhone(
                                SendCodePhoneRequest(
                                    method = "SMS",
                                    purpose = purpose,
                                    phone = phone
                                )
                            )
                        }
                    } catch (e: Exception) {
                        throw Exception(e.message.toString())
                    }
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The purpose should match the one used in sendCodePhone so the server pairs this code with
     * the code it sent.
     */
    override fun confirmCode(
        purpose: String,
        phone: String,
        code: String): Flow<Any?> {
        val method = "SMS"
        return flow {
            emit(
                withContext(Dispatchers.IO) {
                    try {
                        networkController.execute {
                            mApi.confirmCode(
                                ConfirmCodeRequest(
                                    method = method,
                                    purpose = purpose,
                                    phone = phone,
                                    code = code
                                )
                            )
                        }
                    } catch (e: Exception) {
                        throw Exception(e.message.toString())
                    }
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits whatever networkController.execute returns for the lookup by name and phone, wrapped
     * the same way as the other calls.
     */
    override fun findId(name: String, phone: String): Flow<Any?> {
        return flow {
            emit(
                withContext(Dispatchers.IO) {
                    try {
                        networkController.execute {
                            mApi.findId(
                                FindIdRequest(
                                    name = name,
                                    phone = phone
                                )
                            )
                        }
                    } catch (e: Exception) {
                        throw Exception(e.message.toString())
                    }
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    override fun changePasswordByCode(
        email: String,
        code: String,
        newPassword: String,
        isModifyPassword: Boolean): Flow<Any?> {

        return flow {
            emit(
                withContext(Dispatchers.IO) {
                    try {
                        networkController.execute {
                            // True sends the request to the logged-in change-password endpoint,
                            // false to the code-based reset; both endpoints get the same request
                            // body.
                            if (isModifyPassword) {
                                mApi.changePasswordByLoginState(
                                    ChangePasswordRequest(
                                        email = email,
                                        code = code,
                                        newPassword = newPassword
                                    )
                                )
                            } else {
                                mApi.changePasswordByCode(
                                    ChangePasswordRequest(
                                        email = email,
                                        code = code,
                                        newPassword = newPassword
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        throw Exception(e.message.toString())
                    }
                }
            )
        }.flowOn(Dispatchers.IO)
    }

}
