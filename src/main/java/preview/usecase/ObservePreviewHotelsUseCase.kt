/*
 * Supplies the stored preview hotel list to BaseUseCase2 by overriding doKind with one call to
 * PreviewRepository.getPreviewHotelListFromDb.
 */
package preview.usecase

import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel
import com.torbezo.dowhatuser_preview_core.repository.PreviewRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class ObservePreviewHotelsUseCase(val repository: PreviewRepository) : BaseUseCase2<List<DbPreviewHotel>>() {
    override suspend fun doKind() = repository.getPreviewHotelListFromDb()
}
