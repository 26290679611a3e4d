package hi

import mars.nomad.com.dowhatuser_find_account.domain.FindIdUserLoginData

/**
 * What the find-account screens show: nothing yet, a code sent (valid until expireTime), the found
 * account, or an error.
 */
sealed class FindAccountState {
    object IdleState : FindAccountState()
    data class CodeSentState(val expireTime: Long) : FindAccountState()
    data class IdFoundState(val data: FindIdUserLoginData) : FindAccountState()
    object ErrorState : FindAccountState()
}
