/*
 * Abstract rather than sealed, so a when over it needs an else branch; object states are single
 * instances, while CodeSentState and FoundState compare by their values.
 */
package hi

import mars.nomad.com.dowhatuser_find_account.domain.FindIdUserLoginData

/**
 * What the find-account screens show: nothing yet, a code sent (valid until expireTime), the code
 * expired, the found account, the next step, or an error. Each screen handles the states it shows.
 */
abstract class FindAccountState {
    object IdleState : FindAccountState()
    data class CodeSentState(val expireTime: Long) : FindAccountState()
    object ExpiredState : FindAccountState()
    data class FoundState(val account: FindIdUserLoginData) : FindAccountState()
    object LoadingState : FindAccountState()
    object ErrorState : FindAccountState()
}
