/*
 * Exposes the parking repository's loadParkingList as a suspending use case whose result is a list
 * of ParkingTempDataModel.
 */
package app.parking.usecase

import com.torbezo.mars.dowhatuser_parking.data.entity.ParkingTempDataModel
import com.torbezo.mars.dowhatuser_parking.data.repository.ParkingRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class ParkingTempDataListUseCase(
    @JvmField val repository: ParkingRepository
) : BaseUseCase2<List<ParkingTempDataModel>>() {
    override suspend fun doKind() = repository.loadParkingList()
}
