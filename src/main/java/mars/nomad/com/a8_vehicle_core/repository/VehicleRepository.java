/*
 * Traffic entries are read from the database as a list, while saveTrafficFromSv takes no arguments
 * and emits a whole UserVehicleResponse instead of a list.
 */
package mars.nomad.com.a8_vehicle_core.repository;

import java.util.List;
import mars.nomad.com.a8_vehicle_core.api.UserVehicleResponse;
import mars.nomad.com.a8_vehicle_core.entity.Traffic2020;

public abstract interface VehicleRepository {
    public abstract kotlinx.coroutines.flow.Flow<List<Traffic2020>> getTrafficFromDb();

    public abstract kotlinx.coroutines.flow.Flow<UserVehicleResponse> saveTrafficFromSv();
}
