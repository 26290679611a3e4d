/*
 * Registers the manual feature's API client, repository and five use cases as Koin singletons,
 * each built once on first request and then shared.
 */
package mars.nomad.com.a3_manual_core.di

import mars.nomad.com.a3_manual_core.repository.ManualRepository
import mars.nomad.com.a3_manual_core.repository.ManualRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.dsl.module
import service.ManualApi
import manualusecase.GetManualCategoryUseCase
import manualusecase.GetManualDetailUseCase
import manualusecase.GetManualItemUseCase
import manualusecase.SaveManualCategoryUseCase
import manualusecase.SaveManualItemUseCase

val manualCoreModule = module {
    single<ManualApi> {
        // Needs an ApiServiceFactory declared in another loaded module, or resolution fails at
        // first injection.
        get<ApiServiceFactory>().createPlainApi(ManualApi::class.java)
    }

    single<ManualRepository> {
        // Receives the factory itself rather than the ManualApi singleton above.
        ManualRepositoryImpl(
            mApi = get<ApiServiceFactory>(),
            userNetworkController = get<UserNetworkController>(),
            myInfo = get<UserSession>()
        )
    }

    // Each get() resolves by the type of that use case's constructor parameter.
    single { GetManualCategoryUseCase(get()) }
    single { GetManualDetailUseCase(get()) }
    single { SaveManualCategoryUseCase(get()) }
    single { SaveManualItemUseCase(get()) }
    single { GetManualItemUseCase(get()) }
}
