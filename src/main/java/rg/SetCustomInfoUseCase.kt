/*
 * Sends the three sign-up choices to UserRepository unchanged and in the same order.
 */
package rg

import mars.nomad.com.a1_init_core.repository.UserRepository

/** Saves the guest's gender, age group and custom types. */
class SetCustomInfoUseCase(private val repository: UserRepository) {
    operator fun invoke(gender: String, age: String, customType: String) = repository.setCustomInfo(gender, age, customType)
}
