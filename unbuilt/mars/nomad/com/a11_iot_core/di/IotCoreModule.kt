package mars.nomad.com.a11_iot_core.di

import iot.usecase.AddRemoteUseCase
import iot.usecase.CheckDeviceStatusUseCase
import iot.usecase.ControlDeviceUseCase
import iot.usecase.DeviceOnlineUseCase
import iot.usecase.DeviceRegistrationUseCase
import iot.usecase.DoorLockCodeUseCase
import iot.usecase.IotRemoteListUseCase
import iot.usecase.IotRemoteStateUseCase
import iot.usecase.MobileKeyUseCase
import iot.usecase.RegisterSmartKeyUseCase
import iot.usecase.RemoteDeleteUseCase
import iot.usecase.RemoteNameUpdateUseCase
import iot.usecase.RemoteRenameUseCase
import iot.usecase.RemoteStateUpdateUseCase
import iot.usecase.SmartKeyListUseCase
import iot.usecase.SmartLockMobileKeyUseCase
import iot.usecase.SmartLockMobileKeyV1UseCase
import iot.usecase.SmartLockPinUseCase
import iot.usecase.SmartLockPinV1UseCase
import mars.nomad.com.a11_iot_core.repositroy.IotRepository
import mars.nomad.com.a11_iot_core.repositroy.IotRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.dsl.module

/**
 * Koin module for the IoT core. Each entry is a single, so every use case and the repository live
 * once per Koin container and are shared by all callers. Declaration order does not matter: Koin
 * resolves get() lazily when an instance is first requested.
 */
val iotCoreModule = module {

    single { IotRemoteListUseCase(iotRepository = get()) }

    single { IotRemoteStateUseCase(iotRepository = get()) }

    single { ControlDeviceUseCase(iotRepository = get()) }

    // Bound to the IotRepository interface, so the get() calls in the use cases resolve here.
    // ApiServiceFactory, UserNetworkController and UserSession must be declared in another loaded
    // module, or the first use case that is resolved fails at runtime.
    single<IotRepository> { IotRepositoryImpl(get<ApiServiceFactory>(),get<UserNetworkController>(),get<UserSession>()) }

    single { SmartKeyListUseCase(iotRepository = get()) }

    single { RemoteRenameUseCase(iotRepository = get()) }

    single { RegisterSmartKeyUseCase(iotRepository = get()) }

    single { MobileKeyUseCase(iotRepository = get()) }

    single { RemoteDeleteUseCase(iotRepository = get()) }

    single { CheckDeviceStatusUseCase(iotRepository = get()) }

    single { AddRemoteUseCase(iotRepository = get()) }

    single { DeviceRegistrationUseCase(iotRepository = get()) }

    single { RemoteStateUpdateUseCase(iotRepository = get()) }

    single { RemoteNameUpdateUseCase(iotRepository = get()) }

    single { SmartLockMobileKeyV1UseCase(iotRepository = get()) }

    single { SmartLockPinV1UseCase(iotRepository = get()) }

    single { SmartLockPinUseCase(iotRepository  = get()) }

    single { DoorLockCodeUseCase(iotRepository  = get()) }

    single { SmartLockMobileKeyUseCase(iotRepository  = get()) }

    single { DeviceOnlineUseCase(iotRepository  = get()) }
}
