package mars.nomad.com.a1_init_core.di

import mars.nomad.com.a1_init_core.repository.InitRepositoryImpl
import mars.nomad.com.a1_init_core.repository.UserRepository
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.dsl.module
import qg.InitApi
import rg.AccountRepositoryImpl
import rg.BleConnection
import rg.DeviceRepositoryImpl
import rg.EventRepositoryImpl
import rg.GroupRepositoryImpl
import rg.HistoryRepositoryImpl
import rg.ImageRepositoryImpl
import rg.JobRepositoryImpl
import rg.KeyRepositoryImpl
import rg.PromotionRepositoryImpl
import rg.RoomServiceRepositoryImpl

/**
 * Koin module that registers every binding with single, so each type gets one shared instance for
 * the whole app. Each get() is resolved by type when that instance is first requested, and fails
 * then if no module provides a matching definition.
 */
val initCoreModule = module {

    // Built from the shared ApiServiceFactory instead of being constructed directly, so InitApi is
    // created once and reused.
    single<InitApi> {
        get<ApiServiceFactory>().createApi(InitApi::class.java)
    }

    // Repository
    single<UserRepository> { InitRepositoryImpl(get(), get(), get()) }
    //KEY
    single { KeyRepositoryImpl(get()) }
    //ACCOUNT
    single { AccountRepositoryImpl(get()) }
    //IMAGE
    single { ImageRepositoryImpl(get()) }
    //JOB
    single { JobRepositoryImpl(get()) }
    //DEVICE
    single { DeviceRepositoryImpl(get()) }
    //EVENT
    single { EventRepositoryImpl(get()) }
    //ROOSERVICE
    single { RoomServiceRepositoryImpl(get()) }
    //PROMOTION
    single { PromotionRepositoryImpl(get()) }
    //GROUP
    single { GroupRepositoryImpl(get()) }
    //HISTORY
    single { HistoryRepositoryImpl(get()) }


    //BLE
    single { BleConnection(get()) }


}
