package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

/**
 * Same result type as LoadRoomServiceCategories, built on the same repository: fetched from the server
 * and cached.
 */
class ObserveRoomServiceCategories(
    private val repository: RoomServiceRepository
): BaseUseCase2<List<RoomServiceCategory>>() {
    override suspend fun doKind() = repository.getRoomServiceCategoryFromServer()
}
