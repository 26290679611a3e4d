/*
 * Turns one Int facility key into the repository's facility-detail call, through the object-taking
 * base use case.
 */
package app.facility

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityDetailResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class FrFacilityDetailUseCase(
    val repository: FacilityReservationRepository
) : BaseUseCaseFlowWithObject<Int, FrFacilityDetailResponse>() {
    /**
     * The key goes straight to getFcFacilityDetail, and that call's return value is this
     * override's result, unchanged.
     */
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getFcFacilityDetail(objectData)
}
