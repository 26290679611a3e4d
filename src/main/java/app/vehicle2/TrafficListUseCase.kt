/*
 * Use case whose result is the list of Traffic2020 entries read through VehicleRepository's
 * database query.
 */
package app.vehicle2

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a8_vehicle_core.entity.Traffic2020
import mars.nomad.com.a8_vehicle_core.repository.VehicleRepository

/**
 * 차량 신호 목록 UseCase
 */
class TrafficListUseCase(
    val repository: VehicleRepository
) : BaseUseCase2<List<Traffic2020>>() {
    /**
     * No mapping is applied; the list is returned exactly as getTrafficFromDb gives it.
     */
    override suspend fun doKind() = repository.getTrafficFromDb()
}
