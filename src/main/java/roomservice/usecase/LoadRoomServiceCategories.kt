package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

/**
 * Produces the room service category list cached for the current language, without any parameter.
 */
class LoadRoomServiceCategories(
    private val repository: RoomServiceRepository
): BaseUseCase2<List<RoomServiceCategory>>() {
    override suspend fun doKind() = repository.getRoomServiceCategoryFromDb()
}
