/*
 * Registers the IoT layer with Koin dependency injection: one IotRepository singleton built from
 * the shared network and session objects, and a singleton of each IoT use case that receives that
 * repository. Koin resolves every get() when the owning instance is first requested, so the order
 * of declarations inside the block does not matter.
 */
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
import mars.nomad.com.a11_iot_core.repositroy.IotRepositroyImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.dsl.module

/**
 * Starting this module requires other loaded modules to define ApiServiceFactory,
 * UserNetworkController and UserSession, or the repository cannot be resolved.
 */
val iotCoreModule = module {

    single { IotRemoteListUseCase(repository = get()) }

    single { IotRemoteStateUseCase(repository = get()) }

    single { ControlDeviceUseCase(repository = get()) }

    // Registered under the IotRepository type, so a get() for IotRepositroyImpl itself would not
    // match this definition.
    single<IotRepository> { IotRepositroyImpl(get<ApiServiceFactory>(),get<UserNetworkController>(),get<UserSession>()) }

    single { SmartKeyListUseCase(repository = get()) }

    single { RemoteRenameUseCase(repository = get()) }

    single { RegisterSmartKeyUseCase(repository = get()) }

    single { MobileKeyUseCase(repository = get()) }

    single { RemoteDeleteUseCase(repository = get()) }

    single { CheckDeviceStatusUseCase(repository = get()) }

    single { AddRemoteUseCase(repository = get()) }

    single { DeviceRegistrationUseCase(repository = get()) }

    single { RemoteStateUpdateUseCase(repository = get()) }

    single { RemoteNameUpdateUseCase(repository = get()) }

    single { SmartLockMobileKeyV1UseCase(repository = get()) }

    single { SmartLockPinV1UseCase(repository = get()) }

    single { SmartLockPinUseCase(repository = get()) }

    single { DoorLockCodeUseCase(repository = get()) }

    single { SmartLockMobileKeyUseCase(repository = get()) }

    // Each single holds one instance for the whole Koin application, so any state a use case keeps
    // is shared by everything that injects it.
    single { DeviceOnlineUseCase(repository = get()) }
}
