/*
 * Submits a reservation request body to the repository's tryReservation, with Unit as the declared
 * result.
 */
package app.facility

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.body.ReservationBody
import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

class ReservationUseCase(
    val repository: FacilityReservationRepository
) : BaseUseCaseFlowWithObject<ReservationBody, Unit>() {
    /**
     * No field of the body is checked here. It is passed to tryReservation untouched.
     */
    override fun onExecuteNewUseCaseFlow(objectData: ReservationBody) = repository.tryReservation(objectData)
}
