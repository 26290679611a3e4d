/*
 * Koin module for the stamp feature. The API is built from the shared ApiServiceFactory. The
 * repository and both use cases are singletons, and the view model is made per request.
 * Constructor arguments are resolved by type from the container.
 */
package com.torbezo.mars.dowhatuser_stamp.di

import com.torbezo.mars.dowhatuser_stamp.data.repository.StampRepository
import com.torbezo.mars.dowhatuser_stamp.data.repository.StampRepositoryImpl
import com.torbezo.mars.dowhatuser_stamp.ui.presentation.StampViewModel
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import stampapi.StampApi
import stampusecase.GetHotelStampInfoUseCase
import stampusecase.GetStampLogUseCase

val stampModule = module {

    single<StampApi> {
        get<ApiServiceFactory>().createPlainApi(StampApi::class.java)
    }

    single<StampRepository> {
        // The three arguments resolve by type to the network controller, StampApi and user session
        // that the implementation takes.
        StampRepositoryImpl(get(), get(), get())
    }

    viewModel {
        StampViewModel(get(), get())
    }

    single {
        GetStampLogUseCase(get())
    }

    single {
        GetHotelStampInfoUseCase(get())
    }
}
