/*
 * Registers vehicle-related singletons in a Koin module: a UserVehicleApi built by
 * ApiServiceFactory, a VehicleRepository, and two use cases that take a repository. Koin creates
 * each object on first request and reuses it afterwards.
 */
package mars.nomad.com.a8_vehicle_core.di

import app.vehicle.UserVehicleApi
import app.vehicle2.TrafficListUseCase
import app.vehicle2.UserVehicleUseCase
import mars.nomad.com.a8_vehicle_core.repository.VehicleRepository
import mars.nomad.com.a8_vehicle_core.repository.VehicleRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.core.module.Module
import org.koin.dsl.module

val vehicleCoreModule: Module = module {

    single<UserVehicleApi> {
        get<ApiServiceFactory>().createPlainApi(UserVehicleApi::class.java)
    }

    // Callers asking for VehicleRepository get this VehicleRepositoryImpl; its three dependencies
    // are not declared here, so another loaded module must provide them.
    single<VehicleRepository> {
        VehicleRepositoryImpl(
            get<ApiServiceFactory>(),
            get<UserNetworkController>(),
            get<UserSession>()
        )
    }

    // get() picks the repository argument by its parameter type.
    single { TrafficListUseCase(repository = get()) }

    single { UserVehicleUseCase(repository = get()) }
}
