package mars.nomad.com.dowhatuser_find_account.data.repository

import kotlinx.coroutines.flow.Flow
import mars.nomad.com.dowhatuser_find_account.domain.FindIdUserLoginData

/**
 * Find-id and reset-password calls, each a cold Flow that emits once when the server accepts it.
 */
interface AccountRepository {
    fun sendCodeEmail(email: String): Flow<Unit>
    fun sendCodePhone(purpose: String, phone: String): Flow<Unit>
    fun confirmCode(purpose: String, phone: String, code: String): Flow<Unit>
    fun findId(name : String, phone : String): Flow<FindIdUserLoginData>
    fun changePasswordByCode(email : String, code : String, newPassword : String, isModifyPassword : Boolean): Flow<Unit>
}
