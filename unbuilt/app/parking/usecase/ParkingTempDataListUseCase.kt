package app.parking.usecase

import com.torbezo.mars.dowhatuser_parking.data.entity.ParkingTempDataModel
import com.torbezo.mars.dowhatuser_parking.data.repository.ParkingRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase

/**
 * Produces the list of temporary parking records and takes no input.
 */
class ParkingTempDataListUseCase(
    @JvmField val repository: ParkingRepository
) : BaseUseCase<List<ParkingTempDataModel>>() {

}
