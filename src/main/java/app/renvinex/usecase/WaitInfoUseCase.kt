/*
 * Binds a RenviNexRepository to BaseUseCase2, with WaitInfoResponse as its only type argument.
 */
package app.renvinex.usecase

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse
import com.torbezo.mars.dowhatuser_renvinex_core.repository.RenviNexRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class WaitInfoUseCase(
    val repository: RenviNexRepository
) : BaseUseCase2<WaitInfoResponse>()
