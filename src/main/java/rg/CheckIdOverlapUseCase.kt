/*
 * Passes an id-overlap check through to UserRepository.
 */
package rg

import mars.nomad.com.a1_init_core.repository.UserRepository

/** Looks the login id up for its join type and id type; gives the account found (an empty one when none). */
class CheckIdOverlapUseCase(private val repository: UserRepository) {
    /**
     * A null id is sent as an empty string. Being an operator invoke, the use case is called like
     * a function.
     */
    operator fun invoke(id: String?, joinType: String, idType: String) = repository.checkIdOverlap(id ?: "", joinType, idType)
}
