/*
 * Holds a RoomServiceRepository and is typed by BaseUseCase2 to a list of
 * RoomServiceReviewCandidate, with no override of its own.
 */
package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

class LoadReviewCandidates(
    val repository: RoomServiceRepository
): BaseUseCase2<List<RoomServiceReviewCandidate>>()
