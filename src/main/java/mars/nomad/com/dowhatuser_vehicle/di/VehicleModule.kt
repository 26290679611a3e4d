/*
 * Koin module: one shared NavigationVehicle instance and a factory for VehicleViewModel.
 */
package mars.nomad.com.dowhatuser_vehicle.di

import mars.nomad.com.dowhatuser_vehicle.presentation.VehicleViewModel
import navigation.NavigationVehicleImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.NavigationVehicle

val vehicleModule = module {
    single<NavigationVehicle> { NavigationVehicleImpl() }
    viewModel {
        // Koin resolves both constructor arguments by their parameter types.
        VehicleViewModel(get(), get())
    }
}
