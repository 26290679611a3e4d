/*
 * Registers a Koin module that provides one shared InitApi instance and a UserRepository backed by
 * InitRepositoryImpl.
 */
package mars.nomad.com.a1_init_core.di

import mars.nomad.com.a1_init_core.repository.InitRepositoryImpl
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.dsl.module
import api.InitApi

val initCoreModule = module {

    single<InitApi> {
        // ApiServiceFactory must be defined in a loaded Koin module, or resolving InitApi fails.
        get<ApiServiceFactory>().createApi(InitApi::class.java)
    }

    // Repository
    single<UserRepository> { InitRepositoryImpl(get(), get(), get()) }


}
