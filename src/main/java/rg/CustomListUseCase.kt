/*
 * Wraps one UserRepository read so it can be called like a function.
 */
package rg

import mars.nomad.com.a1_init_core.repository.UserRepository

/** Gives the custom types a guest can choose at sign-up. */
class CustomListUseCase(private val repository: UserRepository) {
    operator fun invoke() = repository.getCustomList()
}
