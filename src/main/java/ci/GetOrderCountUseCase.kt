/*
 * Suspends on CountRepository.getOrderCount and returns its result unchanged.
 */
package ci

import mars.nomad.com.dowhatuser_common.repository.CountRepository

/** The number of the room's orders in progress; zero while not checked in. */
class GetOrderCountUseCase(private val repository: CountRepository) {
    suspend operator fun invoke() = repository.getOrderCount()
}
