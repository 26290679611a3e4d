/*
 * Koin module that creates the door-lock and smart-key view models, one per owner, with every
 * constructor argument resolved by type through get(), and that binds CheckInDialogHelper to one
 * shared NavigationSmartKeyImpl.
 */
package com.torbezo.dowhatuser_smartkey.di

import com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation.DoorLockViewModel
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.CheckInDialogHelper
import navigation.NavigationSmartKeyImpl

/** The door-lock and smart-key screens' view models, from the IoT core's use cases. */
val smartKeyModule = module {
    // Each of the twelve get() calls must find a binding in the modules started with this one, or
    // creating the view model fails on first use.
    viewModel { DoorLockViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<CheckInDialogHelper> { NavigationSmartKeyImpl() }
    viewModel { SmartKeyViewModel(get(), get(), get(), get(), get(), get(), get()) }
}
