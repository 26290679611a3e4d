/*
 * Registers the checkout dependencies with Koin as singletons: an API client built by the shared
 * ApiServiceFactory, the repository bound to its interface, and four use cases. Each use case
 * takes one constructor argument, which Koin resolves by type from the same container.
 */
package com.torbezo.mars.a13_checkout_core.di

import com.torbezo.mars.a13_checkout_core.repository.CheckoutRepository
import com.torbezo.mars.a13_checkout_core.repository.CheckoutRepositoryImpl
import app.checkout.api.CheckOutApi
import usecases.CheckOutActionUseCase
import usecases.GetBalancesUseCase
import usecases.GetCheckOutItemListUseCase
import usecases.GetOrderHistoryUseCase
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.dsl.module

val checkoutCoreModule = module {
    single { get<ApiServiceFactory>().createApi(CheckOutApi::class.java) }

    single<CheckoutRepository> {
        // Koin fills all three arguments by type, so each type must be registered in a module
        // loaded alongside this one.
        CheckoutRepositoryImpl(get(), get(), get())
    }

    single { CheckOutActionUseCase(get()) }
    single { GetOrderHistoryUseCase(get()) }
    single { GetBalancesUseCase(get()) }
    single { GetCheckOutItemListUseCase(get()) }

}
