/*
 * Looks up one category's detail by two Int keys through the facility reservation repository.
 */
package app.facility

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithParams

class FrCategoryUseCase(
    val repository: FacilityReservationRepository
) : BaseUseCaseWithParams<
    Int,
    Int,
    FrCategory,
    >() {
    /**
     * p1 and p2 reach getCategoryDetail in the same order. Both are Int, so swapping them still
     * compiles.
     */
    override fun invoke(p1: Int, p2: Int) = repository.getCategoryDetail(p1, p2)
}
