package mars.nomad.com.dowhatuser_find_account.data.repository

import kotlinx.coroutines.flow.Flow

/**
 * Every call returns a cold Flow<Any?> that emits one untyped network result, so callers must cast
 * it.
 */
interface AccountRepository {
    fun sendCodeEmail(email: String): Flow<Any?>
    fun sendCodePhone(purpose: String, phone: String): Flow<Any?>
    fun confirmCode(purpose: String, phone: String, code: String): Flow<Any?>
    fun findId(name : String, phone : String): Flow<Any?>
    fun changePasswordByCode(email : String, code : String, newPassword : String, isModifyPassword : Boolean): Flow<Any?>
}
