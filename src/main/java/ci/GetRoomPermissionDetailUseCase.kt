/*
 * An invokable pass-through that returns CommonRepository.getRoomPermissionDetail's result
 * unchanged.
 */
package ci

import mars.nomad.com.dowhatuser_common.repository.CommonRepository

/** The room's service permissions. */
class GetRoomPermissionDetailUseCase(private val repository: CommonRepository) {
    operator fun invoke() = repository.getRoomPermissionDetail()
}
