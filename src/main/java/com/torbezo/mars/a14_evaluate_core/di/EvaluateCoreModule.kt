/*
 * Koin module for evaluation. It registers a singleton HotelEvaluateApi built by
 * ApiServiceFactory, an EvaluateRepository backed by EvaluateRepositoryImpl, and two use cases.
 */
package com.torbezo.mars.a14_evaluate_core.di

import app.evaluate.HotelEvaluateApi
import app.lordarix.LordaRixFlowUseCase
import app.lordarix.LordaRixListUseCase
import com.torbezo.mars.a14_evaluate_core.repository.EvaluateRepository
import com.torbezo.mars.a14_evaluate_core.repository.EvaluateRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

import org.koin.dsl.module

val evaluateCoreModule = module {
    single {
        val api  = get<ApiServiceFactory>()
        api.createApi(HotelEvaluateApi::class.java)
    }

    // Bound to the interface type, so requests for EvaluateRepository get this instance. Its three
    // dependencies must be defined in another loaded module.
    single<EvaluateRepository> {
        val api  = get<ApiServiceFactory>()
        val usernet  = get<UserNetworkController>()
        val mySession = get<UserSession>()
        EvaluateRepositoryImpl(api, usernet,mySession)
    }

    // Each use case gets its one argument resolved by type. If nothing matches, Koin throws when
    // the use case is first requested.
    single { LordaRixListUseCase(get()) }
    single { LordaRixFlowUseCase(get()) }
}
