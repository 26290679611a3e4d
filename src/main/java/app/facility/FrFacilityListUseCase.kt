/*
 * Loads the whole facility list from the repository and takes no input.
 */
package app.facility

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList
import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

/** facility 리스트
 */
class FrFacilityListUseCase(
    val repository: FacilityReservationRepository
) : BaseUseCase2<List<FRFacilityList>>() {
    /**
     * doKind is a suspend override, so this repository call runs only from a coroutine.
     */
    override suspend fun doKind() = repository.getFrFacilityList()
}
