/*
 * Builds a Koin module that wires the app's shared HTTP, language, session, order-count,
 * common-content and check-in layers into one graph. A single ApiServiceFactory, made from one
 * ApiClientProvider and ServerInfo.createForHttp(), creates the Retrofit interfaces. Those feed
 * repositories bound to their interfaces, and the repositories feed single-argument use cases.
 * Koin resolves each get() by type when the instance is first requested, so the order of
 * declarations in the module does not matter. Every requested type must still be bound here or in
 * another loaded module. Bindings declared with single are shared instances, while those declared
 * with viewModel give each owner its own instance.
 */
package mars.nomad.com.dowhatuser_common.di

import ci.AlarmUseCase
import ci.ClearSettingsUseCase
import ci.GetCommonCountUseCase
import ci.GetCommonDetailUseCase
import ci.GetCommonListUseCase
import ci.GetCommonUseCase
import ci.GetHotelDataUseCase
import ci.GetLanguageMapUseCase
import ci.GetLanguagesUseCase
import ci.GetOrderCountUseCase
import ci.GetRoomInfoSimpleUseCase
import ci.GetRoomPermissionDetailUseCase
import ci.GetSettingsFlowUseCase
import ci.GetSettingsUseCase
import usecase.IsLoginUserUseCase
import usecase.LoadMenuSetFromDbUseCase
import ci.LogoutUseCase
import ci.SessionManager
import ci.TryAutoCheckInAsUserUseCase
import ci.UpdateLanguagesUseCase
import mars.nomad.com.dowhatuser_common.usecase.UploadGlobalPictureUseCase
import com.torbezo.mars.http.ServerInfo
import mars.nomad.com.dowhatuser_common.http.ApiClientProvider
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_common.log.AppLogTree
import mars.nomad.com.dowhatuser_common.presentation.UserEventViewModel
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_common.repository.CheckInRepositoryImpl
import mars.nomad.com.dowhatuser_common.repository.CommonRepository
import mars.nomad.com.dowhatuser_common.repository.CommonRepositoryImpl
import mars.nomad.com.dowhatuser_common.repository.ContentsRepositoryImpl
import mars.nomad.com.dowhatuser_common.repository.CountRepository
import mars.nomad.com.dowhatuser_common.repository.LanguageRepository
import mars.nomad.com.dowhatuser_common.repository.LanguageRepositoryImpl
import mars.nomad.com.dowhatuser_common.repository.SettingsRepository
import mars.nomad.com.dowhatuser_common.util.OrderCountHolder
import map.MapLatLngModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import app.fragment.CheckInDialogHelper
import app.fragment.CheckinHandler
import ui.ILogger
import app.fragment.INavigationFacilityReservation
import app.fragment.AppSettingUseCase
import app.fragment.NavigationEvaluate
import app.fragment.NavigationManual
import app.fragment.NavigationParking
import app.fragment.NavigationRoomService
import app.fragment.NavigationTour
import app.fragment.NavigationVehicle
import app.api.HotelApi
import app.api.OrderCountApi
import app.api.UploadApi
import app.api.UserCheckInApi
import retrofit2.converter.gson.GsonConverterFactory

val commonModule = module {
    // ── HTTP 인프라 ───────────────────────────────────────────────────────────
    // ApiServiceFactory: HTTP 클라이언트 제공자와 서버 정보로 API 인터페이스를 생성
    single { ApiServiceFactory(ApiClientProvider(get()), ServerInfo.createForHttp()) }

    // ── 언어 계층 ─────────────────────────────────────────────────────────────
    single<LanguageRepository> { LanguageRepositoryImpl(get()) }
    // Each get() here is matched by the constructor parameter's type, so these use cases receive
    // whichever binding in the graph has that type.
    single { GetLanguagesUseCase(get()) }
    single { UpdateLanguagesUseCase(get()) }
    single { GetLanguageMapUseCase(get()) }
    single { GetCommonUseCase(get()) }

    // ── 세션 & UserSession ───────────────────────────────────────────────────
    single { UserSession() }

    // ── UserNetworkController ────────────────────────────────────────────────
    single { UserNetworkController() }

    // ── 공유 뷰모델 ───────────────────────────────────────────────────────────────────
    viewModel { UserEventViewModel() }

    // The typed and untyped get() calls must line up one-for-one with the constructor's 21
    // parameters in order. The Navigation*, CheckinHandler, CheckInDialogHelper and
    // AppSettingUseCase types are not bound in this module, so creating this view model fails
    // unless another loaded module supplies them.
    viewModel { UserSharedViewModel(
        get<UserSession>(),
        get<NavigationManual>(),
        get<NavigationTour>(),
        get<NavigationRoomService>(),
        get(),
        get<NavigationVehicle>(),
        get(),
        get<NavigationEvaluate>(),
        get<AppSettingUseCase>(),
        get(),
        get(),
        get(),
        get<CheckinHandler>(),
        get(),
        get<CheckInDialogHelper>(),
        get<NavigationParking>(),
        get<INavigationFacilityReservation>(),
        get<GetOrderCountUseCase>(),
        get<GetRoomInfoSimpleUseCase>(),
        get<GetHotelDataUseCase>(),
        get<GetRoomPermissionDetailUseCase>()
    ) }

    // ── Order Count 계층 ─────────────────────────────────────────────────────
    single { OrderCountHolder(get<GetOrderCountUseCase>()) }
    // The OrderCountApi created here is a singleton, so every consumer that resolves OrderCountApi
    // by type shares this one instance.
    single { get<ApiServiceFactory>().createPlainApi(OrderCountApi::class.java) }
    // Declaring single<CountRepository> registers this instance only under CountRepository. A
    // request for ContentsRepositoryImpl by its concrete type therefore finds no binding.
    single<CountRepository> { ContentsRepositoryImpl(get(), get(), get()) }
    single { GetOrderCountUseCase(get()) }

    // Each owner gets a new MapLatLngModel, so its state is not shared across screens the way the
    // single bindings are.
    viewModel { MapLatLngModel() }

    // ── 공용 API 계층 ─────────────────────────────────────────────────────────
    single { get<ApiServiceFactory>().createPlainApi(HotelApi::class.java) }

    // CommonRepository: HotelApi, UploadApi, UserNetworkController, UserSession 주입
    single<CommonRepository> { CommonRepositoryImpl(get<HotelApi>(), get(), get(), get()) }

    // These use cases each take one dependency resolved by type and live as long as the Koin
    // container.
    single { LoadMenuSetFromDbUseCase(get()) }

    single { IsLoginUserUseCase(get()) }
    single { LogoutUseCase(get()) }
    single { AlarmUseCase(get()) }
    single { GetCommonCountUseCase(get()) }
    single { UploadGlobalPictureUseCase(get()) }
    single { GetCommonListUseCase(get()) }
    single { GetCommonDetailUseCase(get()) }

    // ── Check-In ─────────────────────────────────────────────────────────────────
    single { get<ApiServiceFactory>().createPlainApi(UserCheckInApi::class.java) }
    // CheckInRepositoryImpl is exposed only as SettingsRepository, so the check-in use cases below
    // depend on that interface.
    single<SettingsRepository> { CheckInRepositoryImpl(get(), get(), get()) }
    single { GetSettingsUseCase(get()) }
    // Because SessionManager is a single, every caller shares one instance and whatever state it
    // holds.
    single { SessionManager(get()) }
    single { ClearSettingsUseCase(get()) }
    single { TryAutoCheckInAsUserUseCase(get()) }
    single { GetSettingsFlowUseCase(get()) }

    // UploadApi는 dfs 서버 주소와 ApiClientProvider의 클라이언트로 Retrofit을 직접 구성합니다.
    single<UploadApi> {
        // UploadApi skips createPlainApi and builds its own Retrofit from the factory's server
        // info and client provider.
        val apiServiceFactory = get<ApiServiceFactory>()
        val builder = Retrofit.Builder()
        // Retrofit rejects a base URL whose path does not end in a slash, so a malformed dfs value
        // throws when UploadApi is first resolved.
        builder.baseUrl(apiServiceFactory.serverInfo.dfs)
        
        builder.addConverterFactory(GsonConverterFactory.create())
        
        // This uses the long-timeout client from the same provider instance that the factory uses
        // for the other APIs.
        builder.client(apiServiceFactory.clientProvider.getLongTimeoutClient())
        
        builder.build().create(UploadApi::class.java)
    }
 
    single { GetRoomInfoSimpleUseCase(get()) }

    single { GetHotelDataUseCase(get()) }

    single { GetRoomPermissionDetailUseCase(get()) }

    // AppLogTree is reachable only through ILogger.
    single<ILogger> { AppLogTree() }
}
