/*
 * Declares the Koin definitions for the lost-and-found feature. The API client, the repository and
 * every use case are singletons, while each view model is created per owner through the viewModel
 * DSL. Koin resolves definitions only when they are requested, so their order in this block does
 * not matter.
 */
package mars.nomad.com.dowhatuser_lostfound.di

import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_common.usecase.UploadGlobalPictureUseCase
import mars.nomad.com.dowhatuser_lostfound.data.api.LostFoundApi
import mars.nomad.com.dowhatuser_lostfound.data.repository.LostFoundRepository
import mars.nomad.com.dowhatuser_lostfound.data.repository.LostFoundRepositoryImpl
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LoadLostFoundHotelListUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostAndFoundCategoryListUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostFoundItemListUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.LostFoundItemUseCase
import mars.nomad.com.dowhatuser_lostfound.domain.usecase.RegisterLostAndFoundUseCase
import mars.nomad.com.dowhatuser_lostfound.ui.presentation.LostFoundItemViewModel
import mars.nomad.com.dowhatuser_lostfound.ui.presentation.LostFoundMainViewModel
import mars.nomad.com.dowhatuser_lostfound.ui.presentation.RegisterLostFoundViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val lostFoundModule = module {
    // Built once through the shared factory's createPlainApi, so the repository and every later
    // lookup share one API instance.
    single<LostFoundApi> {
        get<ApiServiceFactory>().createPlainApi(LostFoundApi::class.java)
    }

    single<LostFoundRepository> {
        // The first get() resolves to the LostFoundApi single above. UserNetworkController is not
        // declared in this module, so another loaded module must provide it, or resolution fails
        // when the repository is first requested.
        LostFoundRepositoryImpl(get(), get<UserNetworkController>())
    }

    viewModel { LostFoundMainViewModel(get()) }
    viewModel { LostFoundItemViewModel(get<UserSession>(), get(), get()) }
    viewModel {
        RegisterLostFoundViewModel(
            get(), get(),
            get<UploadGlobalPictureUseCase>())
    }

    // Domain Use Cases
    single { LoadLostFoundHotelListUseCase(get()) }
    single { LostFoundItemUseCase(get()) }
    single { LostFoundItemListUseCase(get()) }
    single { RegisterLostAndFoundUseCase(get()) }
    single { LostAndFoundCategoryListUseCase(get()) }
}
