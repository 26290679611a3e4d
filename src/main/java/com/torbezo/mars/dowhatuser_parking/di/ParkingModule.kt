/*
 * Declares the Koin bindings for the parking feature, wiring a view model, two use cases, a
 * repository and a navigation object; each get() is resolved by type from this or other loaded
 * modules.
 */
package com.torbezo.mars.dowhatuser_parking.di

import com.torbezo.mars.dowhatuser_parking.data.repository.ParkingRepository
import com.torbezo.mars.dowhatuser_parking.data.repository.ParkingRepositoryImpl
import com.torbezo.mars.dowhatuser_parking.ui.presentation.ParkingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.parking.usecase.ParkingTempDataDeleteUseCase
import app.parking.usecase.ParkingTempDataListUseCase
import te.NavigationParkingImpl
import app.fragment.NavigationParking

val parkingModule = module {
    // viewModel ties each instance to its owner's lifecycle, while the single entries share one
    // instance.
    viewModel { ParkingViewModel(get(), get()) }

    single { ParkingTempDataListUseCase(get()) }
    single { ParkingTempDataDeleteUseCase(get()) }

    single<ParkingRepository> {
        ParkingRepositoryImpl(
            api = get(),
            userNetworkController = get(),
            myInfo = get()
        )
    }

    single<NavigationParking> {
        NavigationParkingImpl()
    }
}
