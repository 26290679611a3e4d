package mars.nomad.com.a8_vehicle_core.repository;

/**
 * Neither method takes parameters, so any filtering must be done by the caller.
 */
public abstract interface VehicleRepository {
    public abstract kotlinx.coroutines.flow.Flow getVehicleList();

    public abstract kotlinx.coroutines.flow.Flow getVehicleStatus();
}
