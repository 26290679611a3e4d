/*
 * Hands the join body to tryUserJoin as it is. The result is whatever that call returns.
 */
package rg

import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.repository.UserRepository

/** Signs a new user up with the join body through the repository. */
class TryJoinUseCase(private val repository: UserRepository) {
    operator fun invoke(body: UserJoinBody) = repository.tryUserJoin(body)
}
