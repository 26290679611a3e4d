/*
 * Passes a nickname-overlap check through to UserRepository.
 */
package rg

import mars.nomad.com.a1_init_core.repository.UserRepository

/** Fails when the nickname is taken. */
class CheckNickNameOverlapUseCase(private val repository: UserRepository) {
    /**
     * A null nickname is checked as an empty string.
     */
    operator fun invoke(nickName: String?) = repository.checkNicknameOverlap(nickName ?: "")
}
