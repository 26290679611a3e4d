/*
 * Fetches the reservable item list, keyed by two Int and two String values, from the facility
 * reservation repository.
 */
package app.facility

import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem
import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith4Types

/**
 * 아이템 정보 (아이템 : 상품)
 */
class FrItemUseCase(
    val repository: FacilityReservationRepository
) : BaseUseCaseWith4Types<Int, Int, String, String, List<FrItem>>() {
    /**
     * All four arguments pass to getReservationItemList in order. The Int pair, or the String
     * pair, can be swapped without a compile error.
     */
    override fun invoke(p1: Int, p2: Int, p3: String, p4: String) = repository.getReservationItemList(p1, p2, p3, p4)
}
