/*
 * Koin module for the IoT screen: INavigationIot resolves to one shared NavigationIotImpl, and
 * each IotRemoteViewModel gets its three use cases from the Koin graph through get().
 */
package com.torbezo.mars.dowhatuser_iot.di

import com.torbezo.mars.dowhatuser_iot.presentation.IotRemoteViewModel
import navigation.NavigationIotImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.INavigationIot
import iot.usecase.ControlDeviceUseCase
import iot.usecase.IotRemoteListUseCase
import iot.usecase.IotRemoteStateUseCase

val iotModule = module {

    single<INavigationIot> { NavigationIotImpl() }

    viewModel { IotRemoteViewModel(
        get<ControlDeviceUseCase>(),
        get<IotRemoteStateUseCase>(),
        get<IotRemoteListUseCase>()
    ) }

}
