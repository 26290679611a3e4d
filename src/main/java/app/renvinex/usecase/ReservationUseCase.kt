/*
 * Binds a RenviNexRepository to BaseUseCaseWith4Types, with the type arguments Int, Int, String,
 * String and ReservationResponse.
 */
package app.renvinex.usecase

import com.torbezo.mars.dowhatuser_renvinex_core.api.response.ReservationResponse
import com.torbezo.mars.dowhatuser_renvinex_core.repository.RenviNexRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith4Types

class ReservationUseCase(
    val repository: RenviNexRepository
) : BaseUseCaseWith4Types<Int, Int, String, String, ReservationResponse>()
