/*
 * Koin wiring for the waiting feature: one shared NavigationRenviNexImpl as the navigator, and a
 * RenviNexViewModel built from four use cases.
 */
package com.torbezo.mars.dowhatuser_renvinex.di

import com.torbezo.mars.dowhatuser_renvinex.delegate.NavigationRenviNexImpl
import com.torbezo.mars.dowhatuser_renvinex.presentation.RenviNexViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.RenviNexNavigator
import app.renvinex.usecase.HotelListUseCase
import app.renvinex.usecase.RepositoryActionUseCase
import app.renvinex.usecase.ReservationUseCase
import app.renvinex.usecase.WaitInfoQueryUseCase

val renviNexModule = module {

    single<RenviNexNavigator> {
        NavigationRenviNexImpl()
    }

    viewModel {
        // Each use case must be defined in a loaded Koin module, or creating this view model
        // fails.
        RenviNexViewModel(
            get<HotelListUseCase>(), get<ReservationUseCase>(),
            get<WaitInfoQueryUseCase>(), get<RepositoryActionUseCase>()
        )
    }

}
