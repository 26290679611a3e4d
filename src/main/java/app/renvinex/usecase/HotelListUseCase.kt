/*
 * Binds a RenviNexRepository to BaseUseCase2, with a list of DoWhatHotel as the type argument.
 */
package app.renvinex.usecase

import com.torbezo.mars.dowhatuser_renvinex_core.entity.DoWhatHotel
import com.torbezo.mars.dowhatuser_renvinex_core.repository.RenviNexRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class HotelListUseCase(
    val repository: RenviNexRepository
) : BaseUseCase2<List<DoWhatHotel>>()
