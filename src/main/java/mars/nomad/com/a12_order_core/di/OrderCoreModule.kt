/*
 * Declares a Koin module for the order feature: the API comes from the container's
 * ApiServiceFactory, one repository is built from the factory and the session, and six use cases
 * share that repository. Every binding is single, so each is built once per Koin context.
 */
package mars.nomad.com.a12_order_core.di

import app.order.api.OrderApi
import app.order.CheckOutInfoUseCase
import app.order.OrderCancelUseCase
import app.order.OrderCountUseCase
import app.order.OrderHistoryUseCase
import app.order.OrderPaymentConfirmUseCase
import app.order.OrderPaymentUseCase
import mars.nomad.com.a12_order_core.repository.OrderRepository
import mars.nomad.com.a12_order_core.repository.OrderRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.dsl.module

val orderCoreModule= module {
    // 建立此模組專屬的Api，透過容器中的ApiServiceFactory取得
    single<OrderApi> {
        // 使用Koin內建函式從容器中取得Instance
        get<ApiServiceFactory>().createApi(
            OrderApi::class.java
        )
    }

    // The untyped middle get() is inferred from the constructor's parameter type, so a matching
    // binding must be registered.
    single<OrderRepository>{ OrderRepositoryImpl(get<ApiServiceFactory>(),get(),get<UserSession>()) }
    // Each use case gets the same repository singleton.
    single{ OrderHistoryUseCase(get<OrderRepository>()) }
    single{ OrderCancelUseCase(get<OrderRepository>()) }
    single{ CheckOutInfoUseCase(get<OrderRepository>()) }
    single{ OrderCountUseCase(get<OrderRepository>()) }
    single{ OrderPaymentUseCase(get<OrderRepository>()) }
    single{ OrderPaymentConfirmUseCase(get<OrderRepository>()) }
}
