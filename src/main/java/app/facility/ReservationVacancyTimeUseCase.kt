/*
 * Queries reservable time slots for one outlet, month and category, and returns the repository's
 * GetReservationVailTimeResponse.
 */
package app.facility

import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.GetReservationVailTimeResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith3Params

/**
 * 예약 가능 시간 조회
 */
class ReservationVacancyTimeUseCase(
    val repository: FacilityReservationRepository
) : BaseUseCaseWith3Params<Int, String, Int, GetReservationVailTimeResponse>() {
    /**
     * Takes the same three arguments as FrAvailableTimesUseCase.getAvailDate, but reads times
     * through getReservationAvailTime and is called as an operator invoke.
     */
    operator fun invoke(outletSeq: Int, month: String, categorySeq: Int) = repository.getReservationAvailTime(outletSeq, month, categorySeq)
}
