/*
 * Registers the concierge API client, its repository and thirteen use cases as Koin singletons, so
 * every consumer of one of these types shares one instance. Nothing is built when the module
 * loads: the first request for a type runs its block, and each get() inside pulls its dependency
 * from the container by type. A missing binding from another module therefore shows up only when
 * that chain is first resolved.
 */
package mars.nomad.com.a4_concierge_core.di

import concierge.ConciergeApi
import concierge2.DeleteConciergeUseCase
import concierge2.CancelConciergeUseCase
import concierge2.ConfirmConciergeOrderUseCase
import concierge2.GetConciergeCategoryListUseCase
import concierge2.GetConciergeCategoryUseCase
import concierge2.GetConciergeListByCategoryUseCase
import concierge2.GetConciergeListUseCase
import concierge2.GetConciergeOptionsUseCase
import concierge2.GetConciergeUsageUseCase
import concierge2.GreenCardListUseCase
import concierge2.OrderConciergeUseCase
import concierge2.SendConciergeRequestUseCase
import concierge2.SubmitConciergeOrderUseCase
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepository
import mars.nomad.com.a4_concierge_core.repository.ConciergeRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.dsl.module

/** 컨시어지 UseCase 전역 관리 **/
val conciergeCoreModule = module {
    // 1) API
    single<ConciergeApi> {
        // This block runs once, so the factory is asked only once and every resolution of
        // ConciergeApi gets that same object.
        get<ApiServiceFactory>()
            .createPlainApi(ConciergeApi::class.java)
    }

    // 2) Repository
    single<ConciergeRepository> {
        // The first get() resolves to the ConciergeApi single above; the controller and session come from
        // other modules, and a missing binding fails only when the repository is first requested.
        ConciergeRepositoryImpl(
            get(),
            get<UserNetworkController>(),
            get<UserSession>()
        )
    }

    // 3) 컨시어지 UseCases - Repository를 주입받음
    single { GetConciergeCategoryListUseCase(get()) }
    // Each get() takes its type from the use case's constructor parameter. Lookups happen at
    // creation time, so the order of these declarations does not matter.
    single { GetConciergeCategoryUseCase(get()) }
    single { GetConciergeListUseCase(get()) }
    single { GetConciergeListByCategoryUseCase(get()) }
    single { GreenCardListUseCase(get()) }
    single { CancelConciergeUseCase(get()) }
    single { OrderConciergeUseCase(get()) }
    single { ConfirmConciergeOrderUseCase(get()) }
    single { SendConciergeRequestUseCase(get()) }
    single { DeleteConciergeUseCase(get()) }
    single { SubmitConciergeOrderUseCase(get()) }
    single { GetConciergeOptionsUseCase(get()) }
    single { GetConciergeUsageUseCase(get()) }
}
