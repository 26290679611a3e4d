/*
 * Fetches the reservation category list for one outlet at a given time and date from the facility
 * reservation repository.
 */
package app.facility

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith3Params

/** 카테고리 리스트
 *  취소 환불 규정 정보
 *  회원 그룹 아이디
 */
class FrCategoryListUseCase(
    val repository: FacilityReservationRepository
) : BaseUseCaseWith3Params<Int, String, String, List<FrCategory>>() {
    /**
     * Arguments reach getFcCategory in the same order. Time and date are both String, so a swap at
     * the call site still compiles.
     */
    operator fun invoke(outletSeq: Int, time: String, date: String) = repository.getFcCategory(outletSeq, time, date)
}
