/*
 * Declares a Koin module that registers the home feature's API service, repository, database and
 * server use cases, and shared helpers as singletons. Each get() is resolved by the parameter type
 * it fills when that definition is first requested, so ApiServiceFactory and every other requested
 * type must be provided by this module or another loaded module.
 */
package mars.nomad.com.a2_home_core.di

import api.HomeApiService
import homeusecase.GetPopupEventFromDbUseCase
import homeusecase.GetPopupEventFromServerUseCase
import homeusecase.LoadCongestFromDbUseCase
import homeusecase.LoadCongestFromServerUseCase
import homeusecase.LoadNoticeFromDbUseCase
import homeusecase.LoadNoticeFromServerUseCase
import mars.nomad.com.a2_home_core.repository.HomeRepository
import mars.nomad.com.a2_home_core.repository.HomeRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.dsl.module
import usecase.LoadMainContentsFromDbUseCase
import usecase.LoadMainContentsFromServerUseCase
import usecase.SendMainContentsLogUseCase
import wg.PreferenceStore
import wg.ResourceProvider
import wg.UseCaseGetMemberPrice

val homeCoreModule = module {
    // createPlainApi builds a single HomeApiService instance that is shared by every dependent.
    single { get<ApiServiceFactory>().createPlainApi(HomeApiService::class.java) }
    // Bound to the HomeRepository interface, so consumers that ask for the interface receive this
    // implementation; its three arguments are resolved by type.
    single<HomeRepository> {
        HomeRepositoryImpl(
            get(),
            get(),
            get()
        )
    }
    single {
        LoadCongestFromDbUseCase(
            get()
        )
    }
    single {
        LoadNoticeFromDbUseCase(
            get()
        )
    }
    single {
        LoadMainContentsFromDbUseCase(
            get()
        )
    }
    single {
        UseCaseGetMemberPrice(
            get()
        )
    }
    single {
        LoadCongestFromServerUseCase(
            get()
        )
    }
    single {
        LoadNoticeFromServerUseCase(
            get()
        )
    }
    single {
        LoadMainContentsFromServerUseCase(
            get()
        )
    }
    single {
        GetPopupEventFromServerUseCase(
            get()
        )
    }
    single {
        GetPopupEventFromDbUseCase(
            get()
        )
    }
    single { ResourceProvider(get()) }
    single {
        SendMainContentsLogUseCase(get())
    }
    // Declaring this after its consumers is fine, because Koin looks up definitions when they are
    // injected, not in declaration order.
    single { PreferenceStore(get()) }
}
