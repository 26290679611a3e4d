package mars.nomad.com.a3_manual_core.di

import mars.nomad.com.a3_manual_core.repository.ManualRepository
import mars.nomad.com.a3_manual_core.repository.ManualRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.dsl.module
import manualapi.ManualApi
import manualusecase.GetManualCategoryUseCase
import manualusecase.GetManualDetailUseCase
import manualusecase.ManualSearchUseCase
import manualusecase.SaveManualCategoryUseCase
import manualusecase.SaveManualItemUseCase

/**
 * Koin module for the manual feature; it resolves ApiServiceFactory, UserNetworkController and
 * UserSession from other loaded modules, so startup must include those definitions.
 */
val manualCoreModule = module {
    // Registered as a singleton, so every consumer shares one ManualApi proxy created through the
    // plain API factory.
    single<ManualApi> {
        get<ApiServiceFactory>().createPlainApi(ManualApi::class.java)
    }

    single<ManualRepository> {
        ManualRepositoryImpl(
            apiServiceFactory = get<ApiServiceFactory>(),
            userNetworkController = get<UserNetworkController>(),
            userSession = get<UserSession>()
        )
    }

    // Each use case receives its single dependency by type inference from the constructor
    // parameter and is shared app-wide as a singleton.
    single { GetManualCategoryUseCase(get()) }
    single { GetManualDetailUseCase(get()) }
    single { SaveManualCategoryUseCase(get()) }
    single { SaveManualItemUseCase(get()) }
    single { ManualSearchUseCase(get()) }
}
