/*
 * Use case that returns a UserVehicleResponse by calling VehicleRepository's saveTrafficFromSv.
 */
package app.vehicle2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a8_vehicle_core.api.UserVehicleResponse
import mars.nomad.com.a8_vehicle_core.repository.VehicleRepository

/**
 * 사용자 차량 목록 UseCase
 */
class UserVehicleUseCase(
    val repository: VehicleRepository
) : BaseUseCase2<UserVehicleResponse>() {
    /**
     * The return type is inferred from saveTrafficFromSv and must match the base class's
     * UserVehicleResponse argument.
     */
    override suspend fun doKind() = repository.saveTrafficFromSv()
}
