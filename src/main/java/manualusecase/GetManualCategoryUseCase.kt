/*
 * Reads the guide categories with getManualCategoryFromDb; SaveManualCategoryUseCase fills that
 * store from the server.
 */
package manualusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020
import mars.nomad.com.a3_manual_core.repository.ManualRepository

/** The hotel guide's categories cached for the current language. */
class GetManualCategoryUseCase(val repository: ManualRepository) : BaseUseCase2<List<ManualCategory2020>>() {
    override suspend fun doKind() = repository.getManualCategoryFromDb()
}
