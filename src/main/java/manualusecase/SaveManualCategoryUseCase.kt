/*
 * doKind returns the ManualCategoryResponse that saveManualCategoryFromSv gives, so callers get
 * the raw response and read the categories back with GetManualCategoryUseCase.
 */
package manualusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a3_manual_core.api.ManualCategoryResponse
import mars.nomad.com.a3_manual_core.repository.ManualRepository

/** The hotel guide's categories from the server, saved for the current language. */
class SaveManualCategoryUseCase(val repository: ManualRepository) : BaseUseCase2<ManualCategoryResponse>() {
    override suspend fun doKind() = repository.saveManualCategoryFromSv()
}
