package mars.nomad.com.a2_home_core.di

import mars.nomad.com.a2_home_core.repository.HomeRepository
import mars.nomad.com.a2_home_core.repository.HomeRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.dsl.module
import sg.HomeApiService
import wg.GetPopupEventFromDbUseCase
import wg.GetPopupEventFromServerUseCase
import wg.LoadCheckInInfoUseCase
import wg.LoadCongestFromDbUseCase
import wg.LoadCongestFromServerUseCase
import wg.LoadHomeBannerUseCase
import wg.LoadHomeConfigUseCase
import wg.LoadNoticeFromDbUseCase
import wg.LoadNoticeFromServerUseCase
import wg.LoadRoomServiceUseCase
import wg.PreferenceStore
import wg.ResourceProvider

/**
 * Every binding here is a Koin single, so each type is built once on first request and shared by
 * all injectors for the life of the Koin context. Constructor arguments are resolved by type from
 * this or other loaded modules.
 */
val homeCoreModule = module {
    // Needs an ApiServiceFactory bound in another loaded module; without it, resolving
    // HomeApiService fails at first use, not at startup.
    single { get<ApiServiceFactory>().get(HomeApiService::class.java) }
    // Bound to the interface, so dependents must ask for HomeRepository rather than
    // HomeRepositoryImpl.
    single<HomeRepository> {
        HomeRepositoryImpl(
            get(),
            get(),
            get()
        )
    }
    single {
        LoadCongestFromDbUseCase(
            get()
        )
    }
    single {
        LoadNoticeFromDbUseCase(
            get()
        )
    }
    single {
        LoadHomeBannerUseCase(
            get()
        )
    }
    single {
        LoadRoomServiceUseCase(
            get()
        )
    }
    single {
        LoadCongestFromServerUseCase(
            get()
        )
    }
    single {
        LoadNoticeFromServerUseCase(
            get()
        )
    }
    single {
        LoadHomeConfigUseCase(
            get()
        )
    }
    single {
        GetPopupEventFromServerUseCase(
            get()
        )
    }
    single {
        GetPopupEventFromDbUseCase(
            get()
        )
    }
    single { ResourceProvider(get()) }
    single {
        LoadCheckInInfoUseCase(get())
    }
    single { PreferenceStore(get()) }
}
