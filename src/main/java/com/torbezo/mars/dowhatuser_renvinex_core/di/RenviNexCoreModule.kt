/*
 * Registers the check-in waiting repository and five use cases with Koin. Each single is built
 * once per container, lazily on first request, and get() fills each constructor argument by type.
 */
package com.torbezo.mars.dowhatuser_renvinex_core.di

import app.renvinex.usecase.HotelListUseCase
import app.renvinex.usecase.RepositoryActionUseCase
import app.renvinex.usecase.ReservationUseCase
import app.renvinex.usecase.WaitInfoQueryUseCase
import app.renvinex.usecase.WaitInfoUseCase
import com.torbezo.mars.dowhatuser_renvinex_core.repository.CheckInWaitingRepositoryImpl
import com.torbezo.mars.dowhatuser_renvinex_core.repository.RenviNexRepository
import org.koin.dsl.module

/** The check-in waiting queue's repository and the use cases its view model and navigator take. */
val renviNexCoreModule = module {
    // Bound under the RenviNexRepository interface, so any use case whose constructor asks for
    // that type shares this one instance; its two arguments are resolved by type.
    single<RenviNexRepository> { CheckInWaitingRepositoryImpl(get(), get()) }
    single { HotelListUseCase(get()) }
    single { ReservationUseCase(get()) }
    single { WaitInfoQueryUseCase(get()) }
    single { RepositoryActionUseCase(get()) }
    single { WaitInfoUseCase(get()) }
}
