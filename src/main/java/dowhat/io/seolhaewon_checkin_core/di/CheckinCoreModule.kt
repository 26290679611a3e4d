/*
 * Koin module with one shared ShwCheckinRepositoryImpl and one instance of each use case, whose
 * constructor argument is resolved by get().
 */
package dowhat.io.seolhaewon_checkin_core.di

import dowhat.io.seolhaewon_checkin_core.repository.CheckinRepository
import dowhat.io.seolhaewon_checkin_core.repository.ShwCheckinRepositoryImpl
import org.koin.dsl.module
import usecase.CheckinUseCase
import usecase.ShwCheckinUseCase

val checkinCoreModule = module {
    // Registered under the CheckinRepository interface, so lookups must ask for that type, not the
    // implementation.
    single <CheckinRepository> { ShwCheckinRepositoryImpl() }

    single { usecase.CheckinUseCase(get()) }
    single { ShwCheckinUseCase(get()) }
}
