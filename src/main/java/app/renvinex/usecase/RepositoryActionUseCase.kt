/*
 * Binds a RenviNexRepository to BaseUseCase2, with Unit as the type argument.
 */
package app.renvinex.usecase

import com.torbezo.mars.dowhatuser_renvinex_core.repository.RenviNexRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class RepositoryActionUseCase(
    val repository: RenviNexRepository
) : BaseUseCase2<Unit>()
