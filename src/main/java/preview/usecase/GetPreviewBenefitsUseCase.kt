/*
 * Supplies the preview benefit list to BaseUseCase2 by overriding doKind with one call to
 * PreviewRepository.getPreviewBenefitList.
 */
package preview.usecase

import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import com.torbezo.dowhatuser_preview_core.repository.PreviewRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class GetPreviewBenefitsUseCase(val repository: PreviewRepository) : BaseUseCase2<List<DbPreviewBenefit>>() {
    override suspend fun doKind() = repository.getPreviewBenefitList()
}
