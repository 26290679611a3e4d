/*
 * Registers tour components in a Koin module as singletons, so each one is built on first request
 * and then shared. The API service and the repository both resolve ApiServiceFactory from the
 * container. ApiServiceFactory, UserNetworkController and UserSession must therefore be registered
 * by another loaded module. Every use case wraps the same TourRepository instance.
 */
package mars.nomad.com.a6_tour_core.di

import tourapi.TourApiService
import tourusecase.GetTourCategoryFromDbUseCase
import tourusecase.GetTourCategoryFromSvUseCase
import ih.GetTourDetailUseCase
import ih.GetTourItemFromDbUseCase
import ih.GetTourItemFromSvUseCase
import ih.LogTourItemUseCase
import mars.nomad.com.a6_tour_core.repository.TourRepository
import mars.nomad.com.a6_tour_core.repository.TourRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.dsl.module

//유저 투어 모듈
val tourCoreModule = module {
    single<TourApiService> {
        get<ApiServiceFactory>().createApi(TourApiService::class.java)
    }
    // The repository is given the factory, not the TourApiService single above, so it does not get
    // that instance through this module.
    single<TourRepository> {
        TourRepositoryImpl(get<ApiServiceFactory>(), get<UserNetworkController>(), get<UserSession>())
    }
    // Because TourRepository is a single, all six use cases below share one repository instance.
    single { GetTourCategoryFromDbUseCase(get<TourRepository>()) }
    single { GetTourCategoryFromSvUseCase(get<TourRepository>()) }
    single { GetTourItemFromSvUseCase(get<TourRepository>()) }
    single { GetTourItemFromDbUseCase(get<TourRepository>()) }
    single { GetTourDetailUseCase(get<TourRepository>()) }
    single { LogTourItemUseCase(get<TourRepository>()) }
}
