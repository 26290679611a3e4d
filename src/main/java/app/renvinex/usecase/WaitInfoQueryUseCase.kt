/*
 * Binds a RenviNexRepository to BaseUseCaseWith4Types, with four String type arguments followed by
 * WaitInfoResponse.
 */
package app.renvinex.usecase

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.WaitInfoResponse
import com.torbezo.mars.dowhatuser_renvinex_core.repository.RenviNexRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith4Types

class WaitInfoQueryUseCase(
    val repository: RenviNexRepository
) : BaseUseCaseWith4Types<String, String, String, String, WaitInfoResponse>()
