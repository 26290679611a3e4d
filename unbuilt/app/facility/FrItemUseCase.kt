package app.facility

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem
import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith4Types

/**
 * 아이템 정보 (아이템 : 상품)
 */
class FrItemUseCase(
    val repository: FacilityReservationRepository
) : BaseUseCaseWith4Types<Int, Int, String, String, List<FrItem>>()
