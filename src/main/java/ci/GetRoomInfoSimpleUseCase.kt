/*
 * Returns CommonRepository.getRoomInfoSimple's result as is, without suspending here.
 */
package ci

import mars.nomad.com.dowhatuser_common.repository.CommonRepository

/** Reloads the checked-in room from the server and stores it. */
class GetRoomInfoSimpleUseCase(private val repository: CommonRepository) {
    fun getRoomInfoSimple() = repository.getRoomInfoSimple()
}
