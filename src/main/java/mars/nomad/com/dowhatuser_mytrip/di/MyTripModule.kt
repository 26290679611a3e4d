/*
 * Registers the trip feature with Koin: ApiServiceFactory builds the API client, the repository
 * gets a network controller and that client, and four use cases and two view models are resolved
 * from the same graph. Each get() is matched by parameter type when a definition is first created,
 * and creation fails if no matching definition is loaded.
 */
package mars.nomad.com.dowhatuser_mytrip.di

import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_mytrip.data.repository.MyTripRepositoryImpl
import mars.nomad.com.dowhatuser_mytrip.data.repository.TripRepository
import mars.nomad.com.dowhatuser_mytrip.ui.presentation.MyTripDetailViewModel
import mars.nomad.com.dowhatuser_mytrip.ui.presentation.MyTripMainViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import qi.MyTripApi

import si.CancelMyTripSingleUseCase
import si.CancelMyTripUseCase
import si.GetMyTripDetailListUseCase
import si.GetMyTripMainListUseCase

val myTripModule = module {
    // A single instance, so every consumer shares one API client.
    single<MyTripApi> {
        get<ApiServiceFactory>().createPlainApi(MyTripApi::class.java)
    }
    single<TripRepository> {
        MyTripRepositoryImpl(get(), get())
    }
    single { GetMyTripMainListUseCase(get()) }
    single { GetMyTripDetailListUseCase(get()) }
    single { CancelMyTripUseCase(get()) }
    single { CancelMyTripSingleUseCase(get()) }

    // Unlike the singles above, viewModel gives each owner scope its own instance.
    viewModel { MyTripMainViewModel(get(), get()) }
    viewModel { MyTripDetailViewModel(get(), get()) }
}
