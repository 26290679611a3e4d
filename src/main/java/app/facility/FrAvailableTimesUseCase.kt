/*
 * Wraps the repository lookup of available dates for one outlet, month and category.
 */
package app.facility

import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith3Params

/**
 * 사용가능한 시간을 불러오기
 */
class FrAvailableTimesUseCase(
    val repository: FacilityReservationRepository
) : BaseUseCaseWith3Params<Int, String, Int, List<String>>() {
    /**
     * Returns the result of getReservationAvailDate unchanged, and callers reach it by this method
     * name.
     */
    fun getAvailDate(outletSeq: Int, month: String, categorySeq: Int) = repository.getReservationAvailDate(outletSeq, month, categorySeq)
}
